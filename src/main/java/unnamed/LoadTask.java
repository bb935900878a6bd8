package unnamed;

import java.io.IOException;

/** A load that runs on a loader thread and can be cancelled. */
public interface LoadTask {
    void cancel();

    void load() throws IOException;
}

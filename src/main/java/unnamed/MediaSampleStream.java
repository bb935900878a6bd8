package unnamed;

import java.io.IOException;

/** A stream of samples for one track; readData answers -4 when a buffer was read, -5 for a format. */
public interface MediaSampleStream {
    boolean isReady();

    void maybeThrowError() throws IOException;

    int readData(FormatSlot formatSlot, SampleBuffer buffer, int readFlags);

    int skipData(long positionUs);
}

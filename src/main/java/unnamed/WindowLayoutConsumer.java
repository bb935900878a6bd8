package unnamed;

import androidx.window.extensions.layout.WindowLayoutInfo;

// Takes each new window layout.
public interface WindowLayoutConsumer {
    void accept(WindowLayoutInfo info);
}

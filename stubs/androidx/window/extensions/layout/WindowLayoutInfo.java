// Stands in for androidx.window.extensions.layout.WindowLayoutInfo: the window's display features.
package androidx.window.extensions.layout;

import java.util.List;

public class WindowLayoutInfo {
    private final List<Object> displayFeatures;

    public WindowLayoutInfo(List<Object> displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    public List<Object> getDisplayFeatures() {
        return displayFeatures;
    }
}

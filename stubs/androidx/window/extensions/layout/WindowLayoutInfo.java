// Stands in for androidx.window.extensions.layout.WindowLayoutInfo: a window layout that the code
// only hands on to its consumer.
package androidx.window.extensions.layout;

import java.util.List;

public class WindowLayoutInfo {
    public WindowLayoutInfo(List<Object> displayFeatures) {
    }
}

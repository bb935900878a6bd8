package unnamed;

import android.util.Log;

public final class CameraLog {
    // Levels at or above this are always logged; lower ones when the tag is enabled.
    public static int minLevel = Log.DEBUG;

    public static boolean isLoggable(int level, String tag) {
        return level >= minLevel || Log.isLoggable(tag, level);
    }
}

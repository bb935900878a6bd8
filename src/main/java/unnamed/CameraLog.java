package unnamed;

import android.util.Log;

public final class CameraLog {
    // Levels at or above this are always logged; lower ones when the tag is enabled.
    private static final int MIN_LEVEL = Log.DEBUG;

    public static boolean isLoggable(int level, String tag) {
        return level >= MIN_LEVEL || Log.isLoggable(tag, level);
    }
}

package unnamed;

import android.os.Build;

/** The platform this runs on. */
public final class PlatformInfo {
    public static final String name = "Android " + Build.VERSION.RELEASE;

    private PlatformInfo() {
    }
}

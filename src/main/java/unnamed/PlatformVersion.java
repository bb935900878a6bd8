package unnamed;

// The Android SDK level the code runs on, or null off Android.
public final class PlatformVersion {
    public static final Integer sdkInt = read();

    private PlatformVersion() {
    }

    private static Integer read() {
        try {
            return (Integer) Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
        } catch (Throwable e) {
            return null;
        }
    }
}

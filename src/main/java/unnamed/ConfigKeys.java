package unnamed;

// Option keys of a Config.
public final class ConfigKeys {
    public static final String INPUT_FORMAT = "imageInput.inputFormat";
    public static final String CAPTURE_MODE = "session.captureMode";

    private ConfigKeys() {
    }
}

/*
 * Renders a frame number as debug text, e.g. 42 becomes FrameNumber(value=42).
 */
package unnamed;

public final class FrameNumberFormat {
    private FrameNumberFormat() {
    }

    public static String format(long frameNumber) {
        return "FrameNumber(value=" + frameNumber + ")";
    }
}

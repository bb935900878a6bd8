/*
 * Static-only helper that hands int clamping to MathUtil; cannot be instantiated.
 */
package unnamed;

public final class RangeUtil {
    private RangeUtil() {
    }

    public static int clamp(int value, int min, int max) {
        return MathUtil.clamp(value, min, max);
    }
}

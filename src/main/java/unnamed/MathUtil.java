package unnamed;

import android.os.Build;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;

/** Searches, clamps and small media helpers. */
public final class MathUtil {
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    public static final String DEVICE_TAG = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private MathUtil() {
    }

    /**
     * Index of the last element below value in a sorted array; with inclusive, an element equal to
     * value counts too (the first of a run of equals). Never below 0.
     */
    public static int findIndex(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (index > 0 && array[index - 1] == value) {
                index--;
            }
            if (!inclusive) {
                index--;
            }
        }
        return Math.max(0, index);
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static boolean contains(Object[] items, Object item) {
        for (Object each : items) {
            if (Objects2.equal(each, item)) {
                return true;
            }
        }
        return false;
    }

    public static long framesToDurationUs(int sampleRate, long frames) {
        return frames * 1000000L / sampleRate;
    }

    /** PCM_16BIT, PCM_8BIT, PCM_FLOAT, PCM_24BIT_PACKED and PCM_32BIT. */
    public static boolean isPcmEncoding(int encoding) {
        return encoding == 2 || encoding == 3 || encoding == 4 || encoding == 21 || encoding == 22;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
            // Closing is best effort.
        }
    }
}

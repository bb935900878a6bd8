package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** Equality and hashing of message fields that looks into arrays. */
public final class MessageUtils {
    private MessageUtils() {
    }

    public static boolean deepEquals(Object a, Object b) {
        return Objects.deepEquals(a, b);
    }

    public static int deepHash(Object value) {
        // deepHashCode of a one-element array is 31 plus the element's deep hash.
        return Arrays.deepHashCode(new Object[] {value}) - 31;
    }
}

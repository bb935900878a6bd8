package unnamed;

import java.io.IOException;

// Failures after which the caller cannot go on: both throw.
public final class ThrowHelper {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void abort(String message) throws IOException {
        throw new IOException(message);
    }
}

package unnamed;

import java.io.Closeable;

public final class CloseUtil {
    private CloseUtil() {
    }

    // Closes c after cause was thrown; a failure to close is kept as suppressed by cause.
    public static void closeFinally(Closeable c, Throwable cause) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}

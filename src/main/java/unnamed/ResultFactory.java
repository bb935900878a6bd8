package unnamed;

import android.util.Log;

// Error helpers: failure, badArgument and unexpectedBranch throw; fail, warn and reportError log
// and return so the caller goes on.
public final class ResultFactory {
    private static final String TAG = "fliq";

    private ResultFactory() {
    }

    public static void failure(String message) {
        throw new IllegalStateException(message);
    }

    public static void badArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void unexpectedBranch() {
        throw new IllegalStateException("unexpected branch");
    }

    public static void fail(String message) {
        Log.e(TAG, message);
    }

    public static void reportError(String message) {
        fail(message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    // Logs prefix followed by the subject, e.g. a file whose path could not be resolved.
    public static void warn(Object subject, String prefix) {
        Log.w(TAG, prefix + subject);
    }
}

package unnamed;

// Failure after which the caller can't go on: throws.
public final class Checks {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}

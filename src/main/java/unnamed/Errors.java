package unnamed;

// Failures after which the caller cannot go on.
public final class Errors {
    private Errors() {
    }

    // Always throws: the value the caller needed is null.
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}

package unnamed;

public final class GlChecks {
    private GlChecks() {
    }

    public static void checkFlag(boolean value, boolean expected) {
        if (value != expected) {
            throw new IllegalStateException(expected ? "Renderer is not initialized" : "Renderer is already initialized");
        }
    }

    /** GL calls must come from the thread that made the context current. */
    public static void checkThread(Thread glThread) {
        if (Thread.currentThread() != glThread) {
            throw new IllegalStateException("Not on the GL thread");
        }
    }
}

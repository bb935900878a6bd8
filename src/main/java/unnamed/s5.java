package unnamed;

// The host's injector: one shared instance, made on first use.
public final class s5 {
    private static s5 instance;

    public static synchronized s5 z() {
        if (instance == null) {
            instance = new s5();
        }
        return instance;
    }
}

package unnamed;

// The host's injector: one shared instance, made on first use.
public final class Injector {
    private static Injector instance;

    public static synchronized Injector instance() {
        if (instance == null) {
            instance = new Injector();
        }
        return instance;
    }
}

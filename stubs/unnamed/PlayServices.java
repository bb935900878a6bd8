// Stand-in for Play services' availability singleton: holds the shared availability checker.
package unnamed;

public final class PlayServices {
    public static final PlayServicesChecker checker = new PlayServicesChecker();

    private PlayServices() {
    }
}

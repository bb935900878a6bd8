/*
 * Holds three ValueProvider references, set once in the constructor and never changed; the
 * constructor doesn't check them, so any of them may be null.
 */
package unnamed;

// Three providers that ProviderAdapter picks from by kind.
public final class ProviderBundle {
    public final ValueProvider firstProvider;
    public final ValueProvider secondProvider;
    public final ValueProvider thirdProvider;

    public ProviderBundle(ValueProvider firstProvider, ValueProvider secondProvider, ValueProvider thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }
}

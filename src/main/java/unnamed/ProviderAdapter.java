/*
 * Supplies a value from one of the owner's three providers, chosen by kind: 0 picks the first, 1
 * the second, and any other value the third. Each get delegates again, with nothing cached here.
 */
package unnamed;

public final class ProviderAdapter implements ValueProvider {
    public final int kind;
    public final ProviderBundle owner;

    public ProviderAdapter(ProviderBundle owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return owner.firstProvider.get();
            case 1:
                return owner.secondProvider.get();
            default:
                return owner.thirdProvider.get();
        }
    }
}

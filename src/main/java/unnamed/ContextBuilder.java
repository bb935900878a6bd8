/*
 * Fluent builder for DeliveryContext; priority starts at PriorityCodes.DEFAULT and extras at null,
 * and setBackendName must be called first because build throws IllegalStateException without it.
 */
package unnamed;

public final class ContextBuilder {
    private String backendName;
    public PriorityCodes priority = PriorityCodes.DEFAULT;
    public byte[] extras;

    public ContextBuilder setBackendName(String backendName) {
        this.backendName = backendName;
        return this;
    }

    public DeliveryContext build() {
        if (backendName == null) {
            throw new IllegalStateException("Missing backendName");
        }
        return new DeliveryContext(backendName, priority, extras);
    }
}

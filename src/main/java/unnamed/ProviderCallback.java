package unnamed;

// Callback that ProviderFactory attaches and detaches.
public interface ProviderCallback {
}

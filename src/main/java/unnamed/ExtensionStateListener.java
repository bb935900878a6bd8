package unnamed;

// Told of an extension's state.
public interface ExtensionStateListener {
}

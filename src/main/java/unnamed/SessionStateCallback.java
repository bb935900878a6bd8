package unnamed;

// Told of an extension session's state.
public interface SessionStateCallback {
}

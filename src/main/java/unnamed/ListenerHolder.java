package unnamed;

/** Holds the listener a RemoteCallback delivers to. */
public interface ListenerHolder {
}

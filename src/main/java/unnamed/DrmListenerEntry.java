package unnamed;

/** A DRM event listener, called directly. */
public final class DrmListenerEntry {
    public ForwardingListener listener;
}

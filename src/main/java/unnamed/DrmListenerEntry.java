package unnamed;

import android.os.Handler;

/** A DRM event listener and the handler its events are posted on. */
public final class DrmListenerEntry {
    public Handler handler;
    public ForwardingListener listener;
}

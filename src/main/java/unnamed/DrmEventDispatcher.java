package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Calls each DRM listener with a source's DRM events. */
public final class DrmEventDispatcher {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public void dispatchSessionsReleased(int windowIndex) {
        for (Object each : listeners) {
            ((DrmListenerEntry) each).listener.onDrmSessionsReleased(windowIndex);
        }
    }

    public void remove(ForwardingListener listener) {
        listeners.removeIf(each -> ((DrmListenerEntry) each).listener == listener);
    }
}

/*
 * Keeps listener entries in a copy-on-write list, so a dispatch iterates a snapshot that a
 * concurrent remove cannot disturb.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Posts a source's DRM events to each listener on its handler. */
public final class DrmEventDispatcher {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public void dispatchSessionsReleased(int windowIndex) {
        for (Object each : listeners) {
            DrmListenerEntry entry = (DrmListenerEntry) each;
            // Each call is posted to the entry's own handler, so listeners never run on the
            // caller's thread.
            entry.handler.post(() -> entry.listener.onDrmSessionsReleased(windowIndex));
        }
    }

    public void remove(ForwardingListener listener) {
        // Matches by identity, so every entry holding that listener is removed.
        listeners.removeIf(each -> ((DrmListenerEntry) each).listener == listener);
    }
}

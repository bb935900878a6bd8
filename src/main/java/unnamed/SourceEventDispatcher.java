/*
 * Listener entries sit in a copy-on-write list, so a dispatch can iterate while entries are
 * removed; removal matches listeners by reference, not by equals.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Posts a source's events to each listener on its handler. */
public final class SourceEventDispatcher {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public void dispatchSourcePrepared(int windowIndex) {
        for (Object each : listeners) {
            EventListenerEntry entry = (EventListenerEntry) each;
            // The listener is called later on the entry's handler, not on the dispatching thread.
            entry.handler.post(() -> entry.listener.onSourcePrepared(windowIndex));
        }
    }

    public void remove(ForwardingListener listener) {
        listeners.removeIf(each -> ((EventListenerEntry) each).listener == listener);
    }
}

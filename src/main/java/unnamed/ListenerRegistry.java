/*
 * Stores listeners in a copy-on-write set, so adding one twice is ignored and iteration sees a
 * snapshot.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

/** Listeners, each added once. */
public final class ListenerRegistry {
    public final CopyOnWriteArraySet<RegistryListener> listeners = new CopyOnWriteArraySet<>();

    public void add(RegistryListener listener) {
        listeners.add(listener);
    }
}

package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

/** Listeners added once each; every one gets each event sent. */
public final class ListenerRegistry {
    public final CopyOnWriteArraySet<RegistryListener> listeners = new CopyOnWriteArraySet<>();

    public void add(RegistryListener listener) {
        listeners.add(listener);
    }

    public void send(Object event) {
        for (RegistryListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}

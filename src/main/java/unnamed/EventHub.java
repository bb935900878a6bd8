package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// The listeners that events are dispatched to.
public final class EventHub {
    public interface Listener {
        void onEvent(long time, EventArgs args);
    }

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
}

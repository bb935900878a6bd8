package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

// Delivers events to listeners now (send) or later on the main thread (post).
public final class TimedEventRelay {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void send(long time, EventArgs args, List<EventHub.Listener> listeners) {
        for (EventHub.Listener listener : listeners) {
            listener.onEvent(time, args);
        }
    }

    public static void post(long time, EventArgs args, List<EventHub.Listener> listeners) {
        // The listeners are those registered when posting.
        List<EventHub.Listener> snapshot = new ArrayList<>(listeners);
        mainHandler.post(() -> send(time, args, snapshot));
    }
}

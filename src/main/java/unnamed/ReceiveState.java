package unnamed;

import android.os.Handler;
import android.os.Looper;

import fm.fliq.app.ReceiveService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

// State shared between the receive service and the app: the last status the service stored and
// whether the app asked the service to yield. Fields marked lock are read and written under it.
public final class ReceiveState {
    public static final Object lock = new Object();
    public static Map status = EmptyMapping.INSTANCE;
    public static boolean yieldRequested;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Called on the main thread with serviceState() after each stored status.
    public static final List<ItemConsumer> listeners = new CopyOnWriteArrayList<>();

    /** The service's state map: running, yield and the last status. */
    public static Map<String, Object> serviceState() {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("running", ReceiveService.instance != null);
        synchronized (lock) {
            state.put("yield", yieldRequested);
            state.put("status", status);
        }
        return state;
    }

    public static void requestYield() {
        synchronized (lock) {
            yieldRequested = true;
        }
    }

    public static void publish() {
        Map<String, Object> state = serviceState();
        for (ItemConsumer listener : listeners) {
            listener.accept(state);
        }
    }
}

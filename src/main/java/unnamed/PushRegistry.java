package unnamed;

import android.os.Handler;
import android.os.Looper;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The push listeners of attached plugins; new tokens and messages reach them on the main thread. */
public final class PushRegistry {
    public static final PushRegistry state = new PushRegistry();
    public static final List<PushListener> tokenListeners = new CopyOnWriteArrayList<>();
    public static final List<PushListener> messageListeners = new CopyOnWriteArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        FirebaseMessaging.tokenSink = token -> dispatch(tokenListeners, token);
        FirebaseMessaging.messageSink = data -> dispatch(messageListeners, data);
    }

    private PushRegistry() {
    }

    private static void dispatch(List<PushListener> listeners, Object event) {
        mainHandler.post(() -> {
            for (PushListener listener : listeners) {
                listener.accept(event);
            }
        });
    }

    /** The receive service's state map (running, yield, last status). */
    public static Map<String, Object> serviceState() {
        return ReceiveState.serviceState();
    }
}

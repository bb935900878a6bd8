package unnamed;

import android.os.Handler;

/** A source event listener and the handler its events are posted on. */
public final class EventListenerEntry {
    public Handler handler;
    public ForwardingListener listener;
}

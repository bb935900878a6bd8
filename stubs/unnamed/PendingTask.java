// Stand-in for Play services' Task: a result that completes once; listeners answer on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public final class PendingTask {
    public interface CompletionListener {
        void onComplete(PendingTask task);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<CompletionListener> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Object getResult() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public PendingTask addCompletionListener(CompletionListener listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        MAIN.post(() -> listener.onComplete(this));
        return this;
    }

    /** Completes once; false when already complete. */
    boolean complete(Object value, Exception error) {
        List<CompletionListener> toCall;
        synchronized (this) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = error;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CompletionListener listener : toCall) {
            MAIN.post(() -> listener.onComplete(this));
        }
        return true;
    }
}

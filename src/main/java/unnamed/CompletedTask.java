package unnamed;

import java.util.ArrayList;
import java.util.List;

// A task that completes once; listeners added later are called at once.
public final class CompletedTask {
    private final List<TaskCompleteListener> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized Object getResult() {
        return result;
    }

    public void addListener(TaskCompleteListener listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete(this);
    }

    /** Completes with result; false when already complete. */
    public boolean trySetResult(Object value) {
        List<TaskCompleteListener> toCall;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (TaskCompleteListener listener : toCall) {
            listener.onComplete(this);
        }
        return true;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

// A task that completes once; listeners added later are called at once.
public final class CompletedTask {
    private final List<TaskCompleteListener> listeners = new ArrayList<>();
    private boolean complete;

    public void addListener(TaskCompleteListener listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete(this);
    }

    /** Completes; false when already complete. Nothing reads the value, so it is not kept. */
    public boolean trySetResult(Object value) {
        List<TaskCompleteListener> toCall;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (TaskCompleteListener listener : toCall) {
            listener.onComplete(this);
        }
        return true;
    }
}

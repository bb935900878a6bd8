package unnamed;

import kotlin.coroutines.Continuation;

/** Resumes a suspended coroutine once; later resumes are ignored. */
public final class CoroutineResumer {
    public final Continuation<Object> continuation;
    public boolean resumed;

    public CoroutineResumer(Continuation<Object> continuation) {
        this.continuation = continuation;
    }

    /** Runs the coroutine right here when already on the dispatcher's thread, else posts it there. */
    public void resume(DispatcherHandle dispatcher, Object value) {
        synchronized (this) {
            if (resumed) {
                return;
            }
            resumed = true;
        }
        if (dispatcher.isDispatchNeeded()) {
            dispatcher.handler.post(() -> continuation.resumeWith(value));
        } else {
            continuation.resumeWith(value);
        }
    }
}

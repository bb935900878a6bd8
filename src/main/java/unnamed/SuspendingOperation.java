package unnamed;

import kotlin.coroutines.Continuation;

// A suspending call: returns its value, or COROUTINE_SUSPENDED and later resumes the continuation.
public interface SuspendingOperation {
    Object execute(Object input, Continuation<Object> continuation);
}

/*
 * Turns a finished task into exactly one reply on the given MethodResult, either a success or an
 * error.
 */
package unnamed;

/** Answers a push channel call when its task completes: kind 0 the token, kind 1 deleteToken. */
public final class TaskResultListener implements PendingTask.CompletionListener {
    private final MethodResult result;
    private final int kind;

    public TaskResultListener(MethodResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void onComplete(PendingTask task) {
        if (kind == 1) {
            // Kind 1 always replies with success, carrying whether the task succeeded, even when
            // it failed.
            result.success(task.isSuccessful());
            return;
        }
        Object token = task.isSuccessful() ? task.getResult() : null;
        if (token != null) {
            result.success(token);
        } else {
            Exception e = task.getException();
            // A failed task or a null token replies no_token with the exception's class name, or
            // "no token" when there is no exception.
            result.error("no_token", e != null ? e.getClass().getSimpleName() : "no token", null);
        }
    }
}

package unnamed;

import java.util.concurrent.CompletableFuture;

/** The writable side of a task: its result or its failure, readable as a future. */
public final class TaskCompletion extends CompletableFuture<Object> {
    public void setResult(Object result) {
        complete(result);
    }

    public void setException(Exception e) {
        completeExceptionally(e);
    }
}

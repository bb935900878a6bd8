package unnamed;

import java.util.concurrent.CompletableFuture;

/** A future that some other party completes, fails or cancels. */
public final class PendingFuture extends CompletableFuture<Object> {
}

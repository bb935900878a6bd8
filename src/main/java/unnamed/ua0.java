package unnamed;

import java.util.concurrent.Executor;

// The component MediaDocumentProvider.create builds: works on the background executor.
public final class ua0 {
    public final Executor executor;

    public ua0(Executor executor) {
        this.executor = executor;
    }
}

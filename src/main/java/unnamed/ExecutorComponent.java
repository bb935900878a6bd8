package unnamed;

import java.util.concurrent.Executor;

// The component MediaDocumentProvider.create builds: works on the background executor.
public final class ExecutorComponent {
    public final Executor executor;

    public ExecutorComponent(Executor executor) {
        this.executor = executor;
    }
}

package unnamed;

import java.util.concurrent.Executor;

// Runs an extension session's callbacks.
public interface SessionExecutor extends Executor {
}

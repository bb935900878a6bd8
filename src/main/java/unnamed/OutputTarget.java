package unnamed;

import android.view.Surface;

import java.util.concurrent.Executor;

/** An output surface handed to the processor; its owner asks for it back with requestClose. */
public final class OutputTarget {
    public final Surface surface;
    public boolean closed;
    private Executor closeExecutor;
    private Runnable closeListener;

    public OutputTarget(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface(Executor executor, Runnable onCloseRequested) {
        this.closeExecutor = executor;
        this.closeListener = onCloseRequested;
        return surface;
    }

    public void requestClose() {
        if (closeListener != null && !closed) {
            closeExecutor.execute(closeListener);
        }
    }

    public void close() {
        closed = true;
    }
}

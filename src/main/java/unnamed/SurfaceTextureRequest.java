package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

/** A camera stream's request for an input surface of the given size. */
public final class SurfaceTextureRequest {
    public final Size size;
    public final boolean isPrimary;
    public Surface surface;
    private Executor releaseExecutor;
    private Runnable releaseCallback;

    public SurfaceTextureRequest(Size size, boolean isPrimary) {
        this.size = size;
        this.isPrimary = isPrimary;
    }

    public void provideSurface(Surface surface, Executor executor, Runnable onReleased) {
        this.surface = surface;
        this.releaseExecutor = executor;
        this.releaseCallback = onReleased;
    }

    /** The camera is done with the surface: the provider's callback runs on its executor. */
    public void release() {
        if (releaseCallback != null) {
            Runnable callback = releaseCallback;
            releaseCallback = null;
            surface = null;
            releaseExecutor.execute(callback);
        }
    }
}

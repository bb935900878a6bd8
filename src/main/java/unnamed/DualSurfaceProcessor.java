package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Takes a primary and a secondary camera stream as two input textures and draws them into the
 * output surfaces. All GL work runs on executor, the renderer's thread.
 */
public final class DualSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final TextureRenderer renderer = new TextureRenderer();
    public final Executor executor;
    public final Handler callbackHandler;
    public final Map<OutputTarget, Surface> outputSurfaces = new LinkedHashMap<>();
    public int surfaceRequestCount;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;

    public DualSurfaceProcessor(Executor executor, Handler callbackHandler) {
        this.executor = executor;
        this.callbackHandler = callbackHandler;
        executor.execute(renderer::init);
    }

    public void onInputSurface(SurfaceTextureRequest request) {
        executor.execute(new TaskRunnable(0, this, request));
    }

    public void onOutputSurface(OutputTarget target) {
        executor.execute(new TaskRunnable(1, this, target));
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        executor.execute(() -> {
            // A frame is drawn only once both inputs exist.
            if (primaryTexture == null || secondaryTexture == null) {
                return;
            }
            primaryTexture.updateTexImage();
            secondaryTexture.updateTexImage();
            renderer.render(surfaceTexture.getTimestamp());
        });
    }
}

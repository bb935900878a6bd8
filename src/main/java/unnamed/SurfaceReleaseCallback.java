/*
 * Cleans up after an input surface: stops frame callbacks, clears whichever of the processor's
 * texture slots holds this texture, lowers the processor's request count and passes the surface
 * and texture on to a TaskRunnable.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/** Runs on the processor's executor once the camera no longer uses an input surface. */
public final class SurfaceReleaseCallback implements Runnable {
    public final DualSurfaceProcessor processor;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public SurfaceReleaseCallback(DualSurfaceProcessor processor, SurfaceTexture surfaceTexture, Surface surface) {
        this.processor = processor;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public void run() {
        // Removing the listener first means no further frame callbacks come from this texture.
        surfaceTexture.setOnFrameAvailableListener(null);
        // Each slot is cleared only if it still holds this texture, so a slot that already holds
        // another texture keeps it.
        if (processor.primaryTexture == surfaceTexture) {
            processor.primaryTexture = null;
        }
        if (processor.secondaryTexture == surfaceTexture) {
            processor.secondaryTexture = null;
        }
        processor.surfaceRequestCount--;
        new TaskRunnable(27, surface, surfaceTexture).run();
    }
}

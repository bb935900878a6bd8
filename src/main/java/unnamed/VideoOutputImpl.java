/*
 * Remembers the last surface given and passes a surface to the renderer only when it differs by
 * reference from that one, so repeated calls with one surface reach the renderer once.
 */
package unnamed;

import android.view.Surface;

import java.util.function.Consumer;

/** Hands each new surface to the renderer once. */
public final class VideoOutputImpl implements VideoOutput {
    public final Consumer<Surface> renderer;
    public Surface surface;

    public VideoOutputImpl(Consumer<Surface> renderer) {
        this.renderer = renderer;
    }

    @Override
    public void setSurface(Surface surface) {
        // A plain reference check in which null counts as a value: a first setSurface(null) on a
        // new instance is ignored, because surface starts out null.
        if (surface != this.surface) {
            this.surface = surface;
            renderer.accept(surface);
        }
    }
}

package unnamed;

import android.view.Surface;

/** A callback whose kind picks what it does; kind 2: an output target asked to be closed. */
public final class IndexedCallback implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;

    public IndexedCallback(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        DualSurfaceProcessor processor = (DualSurfaceProcessor) owner;
        OutputTarget output = (OutputTarget) target;
        output.close();
        Surface removed = processor.outputSurfaces.remove(output);
        // The renderer stops drawing into a surface that is gone.
        if (removed != null && processor.renderer.outputSurface == removed) {
            processor.renderer.setOutputSurface(null);
        }
    }
}

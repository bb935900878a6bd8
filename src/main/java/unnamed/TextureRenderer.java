package unnamed;

import android.view.Surface;

import java.util.concurrent.atomic.AtomicInteger;

/** Owns the two input texture ids and the current output surface; used only on its GL thread. */
public final class TextureRenderer {
    private static final AtomicInteger nextTextureId = new AtomicInteger(1);

    public boolean initialized;
    public Thread glThread;
    public int primaryTextureId;
    public int secondaryTextureId;
    public Surface outputSurface;
    public int framesRendered;
    public long lastTimestampNs;

    public void init() {
        glThread = Thread.currentThread();
        primaryTextureId = nextTextureId.getAndIncrement();
        secondaryTextureId = nextTextureId.getAndIncrement();
        initialized = true;
    }

    public void setOutputSurface(Surface surface) {
        GlChecks.checkFlag(initialized, true);
        GlChecks.checkThread(glThread);
        outputSurface = surface;
    }

    /** Draws the latched input frames into the output surface; nothing without one. */
    public void render(long timestampNs) {
        GlChecks.checkFlag(initialized, true);
        GlChecks.checkThread(glThread);
        if (outputSurface == null || !outputSurface.isValid()) {
            return;
        }
        framesRendered++;
        lastTimestampNs = timestampNs;
    }
}

/*
 * Declares the operations of a video component that feeds frames through a Surface. These cover
 * setup and lifecycle (prepare, initialize, start, stop, reset, release), output and input
 * surfaces, frame queueing and rendering, stream changes and offsets, end of input, clock,
 * frame-rate mode and playback speed. render is the only method that declares a checked exception,
 * RenderException.
 */
package unnamed;

import android.view.Surface;

import java.util.List;

public interface VideoCodec {
    void prepare();

    boolean isInitialized();

    void setOutputSurface(Surface surface, SurfaceSize size);

    boolean queueFrame(long timestamp, FrameHandler handler);

    boolean initialize(TrackFormat format);

    void flush(boolean resetPosition);

    void setEffects(List effects);

    Surface getInputSurface();

    void start();

    void render(long position, long elapsedRealtime) throws RenderException;

    void setEnabled(boolean enabled);

    boolean isReady(boolean allowed);

    void stop();

    void onInputStreamChanged(TrackFormat format, long offset, int type, List effects);

    void setFrameMetadataListener(FrameMetadataListener listener);

    void clearOutputSurface();

    void setStreamOffset(long offset);

    void signalEndOfInput();

    boolean isEnded();

    void release();

    void reset();

    void setClock(FrameClock clock, ClockListener listener);

    void setFrameRateMode(int mode);

    void setPlaybackSpeed(float speed);
}

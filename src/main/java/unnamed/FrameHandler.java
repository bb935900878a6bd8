package unnamed;

// Decides what becomes of a frame queued on a VideoCodec.
public interface FrameHandler {
}

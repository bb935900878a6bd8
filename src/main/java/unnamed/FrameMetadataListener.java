package unnamed;

// Told of each frame a VideoCodec is about to render.
public interface FrameMetadataListener {
}

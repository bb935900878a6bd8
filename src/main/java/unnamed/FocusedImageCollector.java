package unnamed;

// Keeps the latest images taken with focus, exposure and white balance settled.
public final class FocusedImageCollector {
    public final ImageRingBuffer buffer = new ImageRingBuffer();
    public final ImageAvailableListener listener = new MultiplexCallback(2, this);
}

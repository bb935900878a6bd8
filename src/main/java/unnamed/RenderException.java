package unnamed;

// A VideoCodec failed to render.
public final class RenderException extends Exception {
    public RenderException(Throwable cause) {
        super(cause);
    }
}

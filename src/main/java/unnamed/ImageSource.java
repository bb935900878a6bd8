package unnamed;

public interface ImageSource {
    /** The newest image, or null when none is waiting; IllegalStateException when none can be acquired. */
    CapturedImage acquireLatestImage();
}

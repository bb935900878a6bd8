package unnamed;

// A camera image that must be closed to give its buffer back.
public interface CapturedImage {
    ImageInfoData getImageInfo();

    void close();
}

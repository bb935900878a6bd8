package unnamed;

// Called when a new image can be acquired from the source.
public interface ImageAvailableListener {
    void onImageAvailable(ImageSource reader);
}

package unnamed;

// Metadata of a captured image.
public interface ImageInfoData {
}

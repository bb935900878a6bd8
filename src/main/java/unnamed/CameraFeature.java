package unnamed;

// A camera feature that use cases can ask for.
public interface CameraFeature {
}

package unnamed;

// A camera's configuration, held by CameraConfigHolder.
public interface CameraConfig {
}

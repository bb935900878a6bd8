package unnamed;

// camera is null while no camera is bound.
public final class CameraSession {
    public volatile BoundCamera camera;
}

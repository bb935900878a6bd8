package unnamed;

// Barcode scanning on the session's camera; MultiplexCallback on it applies zoom suggestions.
public final class ScanController {
    public final CameraSession session;

    public ScanController(CameraSession session) {
        this.session = session;
    }
}

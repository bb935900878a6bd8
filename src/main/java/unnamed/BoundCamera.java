package unnamed;

// A camera bound to the session, with its control.
public final class BoundCamera {
    private final ZoomableControl control;

    public BoundCamera(ZoomableControl control) {
        this.control = control;
    }

    public ZoomableControl getControl() {
        return control;
    }
}

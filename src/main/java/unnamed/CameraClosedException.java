/*
 * Checked exception with a fixed message, used when work needs a camera that is closed.
 */
package unnamed;

public final class CameraClosedException extends Exception {
    public CameraClosedException() {
        super("Camera is closed");
    }
}

/*
 * Declares release, target, start, enabled and active controls for a preview; start reports
 * success as a boolean.
 */
package unnamed;

public interface PreviewController {
    void release();

    void setTarget(PreviewTarget target);

    boolean start(PreviewConfig config, PreviewCallback callback);

    void setEnabled(boolean enabled);

    void setActive(boolean active);
}

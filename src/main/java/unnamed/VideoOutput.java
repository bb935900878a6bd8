package unnamed;

import android.view.Surface;

/** Where decoded video is drawn. */
public interface VideoOutput {
    void setSurface(Surface surface);
}

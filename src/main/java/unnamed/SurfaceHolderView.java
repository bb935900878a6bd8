/*
 * Hands its surface to a VideoOutput when the view becomes shown. Each time its visibility changes
 * to VISIBLE and it and all its ancestors are visible, it reads the holder's surface. If that
 * surface is valid, it passes it to the renderer. No surface is passed on other visibility
 * changes.
 */
package unnamed;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

public final class SurfaceHolderView extends SurfaceView {
    public final VideoOutput renderer;

    public SurfaceHolderView(Context context, VideoOutput renderer) {
        super(context);
        // Acts as a null check, so a null renderer fails at construction.
        renderer.getClass();
        this.renderer = renderer;
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        // Throws NullPointerException for a null view before the superclass is told of the change.
        view.getClass();
        super.onVisibilityChanged(view, visibility);
        // isShown() also requires every ancestor to be visible.
        if (visibility == View.VISIBLE && isShown()) {
            Surface surface = getHolder().getSurface();
            surface.getClass();
            VideoOutput output = this.renderer;
            output.getClass();
            // An invalid surface is skipped; the cast below requires the renderer to be a
            // VideoOutputImpl, or it throws ClassCastException.
            if (surface.isValid()) {
                ((VideoOutputImpl) output).setSurface(surface);
            }
        }
    }
}

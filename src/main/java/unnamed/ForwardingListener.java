package unnamed;

/** Passes one holder's source and DRM events on, moving window indices by the holder's start. */
public final class ForwardingListener {
    public final PlaylistController controller;
    public final SourceHolder holder;

    public ForwardingListener(PlaylistController controller, SourceHolder holder) {
        this.controller = controller;
        this.holder = holder;
    }

    public void onSourcePrepared(int windowIndex) {
        controller.analyticsCollector.onSourcePrepared(holder.firstWindowIndex + windowIndex);
    }

    public void onDrmSessionsReleased(int windowIndex) {
        controller.analyticsCollector.onDrmSessionsReleased(holder.firstWindowIndex + windowIndex);
    }
}

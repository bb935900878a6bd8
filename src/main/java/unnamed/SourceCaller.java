package unnamed;

/** What a source calls back when its timeline is (re)known: the playlist asks for an update. */
public final class SourceCaller {
    public final PlaylistController controller;

    public SourceCaller(PlaylistController controller) {
        this.controller = controller;
    }

    public void onSourceInfoRefreshed(MediaSourceBase source, MediaTimeline timeline) {
        controller.listener.onPlaylistUpdateRequested();
    }
}

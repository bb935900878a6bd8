package unnamed;

/** Told when a source's timeline changed, so the playlist timeline must be rebuilt. */
public interface PlaylistListener {
    void onPlaylistUpdateRequested();
}

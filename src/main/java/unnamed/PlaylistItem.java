package unnamed;

/** An entry of the playlist. */
public final class PlaylistItem {
    public final String mediaId;

    public PlaylistItem(String mediaId) {
        this.mediaId = mediaId;
    }
}

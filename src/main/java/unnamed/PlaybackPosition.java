package unnamed;

/** A place in the playlist: window index and position in it. */
public final class PlaybackPosition {
    public final int windowIndex;
    public final long positionMs;

    public PlaybackPosition(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }
}

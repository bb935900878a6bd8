package unnamed;

/** The order the playlist plays in when shuffled: shuffled[i] is the i-th holder index played. */
public final class PlaylistOrder {
    public final int[] shuffled;

    public PlaylistOrder(int[] shuffled) {
        this.shuffled = shuffled;
    }

    public PlaylistOrder() {
        this(new int[0]);
    }
}

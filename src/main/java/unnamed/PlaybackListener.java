/*
 * Callback for position, playback-state and current-item changes, each delivered as its own call.
 */
package unnamed;

/** Hears the player's changes. */
public interface PlaybackListener {
    void onPositionChanged(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition);

    void onStateChanged(int state, int reason);

    void onItemChanged(PlaylistItem item, int reason);
}

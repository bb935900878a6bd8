/*
 * Immutable record pairing the previous and current PlaybackSnapshot with the reasons for the
 * change; PlayerCore.updatePlaybackInfo builds one per update and posts the same instance to each
 * listener.
 */
package unnamed;

/** A change of the player's snapshot as listeners get it. */
public final class PlaybackEvent {
    public final PlaybackSnapshot previous;
    public final PlaybackSnapshot current;
    public final int timelineChangeReason;
    /**
     * When positionDiscontinuity is false, discontinuityReason and discontinuityPositionUs hold
     * whatever the caller passed.
     */
    public final boolean positionDiscontinuity;
    public final int discontinuityReason;
    public final long discontinuityPositionUs;
    public final int oldWindowIndex;

    public PlaybackEvent(PlaybackSnapshot previous, PlaybackSnapshot current, int timelineChangeReason,
            boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionUs, int oldWindowIndex) {
        this.previous = previous;
        this.current = current;
        this.timelineChangeReason = timelineChangeReason;
        this.positionDiscontinuity = positionDiscontinuity;
        this.discontinuityReason = discontinuityReason;
        this.discontinuityPositionUs = discontinuityPositionUs;
        this.oldWindowIndex = oldWindowIndex;
    }
}

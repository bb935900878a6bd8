package unnamed;

/** The player's state at one moment: timeline, playing period, positions and playback state. */
public final class PlaybackSnapshot {
    public final MediaTimeline timeline;
    public final PeriodKey periodKey;
    public final long requestedPositionUs;
    public final long positionUs;
    public final int state;

    public PlaybackSnapshot(MediaTimeline timeline, PeriodKey periodKey, long requestedPositionUs, long positionUs, int state) {
        this.timeline = timeline;
        this.periodKey = periodKey;
        this.requestedPositionUs = requestedPositionUs;
        this.positionUs = positionUs;
        this.state = state;
    }
}

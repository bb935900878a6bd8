package unnamed;

/** What the playback thread reports: the new snapshot, acknowledged operations, a discontinuity. */
public final class InfoUpdate {
    public PlaybackSnapshot playbackInfo;
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;

    public InfoUpdate(PlaybackSnapshot playbackInfo, int operationAcks) {
        this.playbackInfo = playbackInfo;
        this.operationAcks = operationAcks;
    }
}

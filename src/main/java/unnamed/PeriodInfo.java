package unnamed;

/** A period of a timeline, filled in by the timeline's getPeriodByUid. */
public final class PeriodInfo {
    public Object uid;
    public int windowIndex;
    public long durationUs;
    // Where the period starts within its window.
    public long positionInWindowUs;

    public PeriodInfo set(Object uid, int windowIndex, long durationUs, long positionInWindowUs) {
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.durationUs = durationUs;
        this.positionInWindowUs = positionInWindowUs;
        return this;
    }
}

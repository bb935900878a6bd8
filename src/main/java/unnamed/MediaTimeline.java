package unnamed;

/**
 * A source's windows, one period per window: period i has uid periodUids[i], lasts durationsUs[i]
 * and starts positionsInWindowUs[i] into window i.
 */
public class MediaTimeline {
    public static final MediaTimeline EMPTY = new MediaTimeline(new Object[0], new long[0], new long[0]);

    public final Object[] periodUids;
    public final long[] durationsUs;
    public final long[] positionsInWindowUs;

    public MediaTimeline(Object[] periodUids, long[] durationsUs, long[] positionsInWindowUs) {
        this.periodUids = periodUids;
        this.durationsUs = durationsUs;
        this.positionsInWindowUs = positionsInWindowUs;
    }

    public int getWindowCount() {
        return periodUids.length;
    }

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    /** Fills period for the uid; an unknown uid throws ArrayIndexOutOfBoundsException. */
    public final PeriodInfo getPeriodByUid(Object uid, PeriodInfo period) {
        int index = -1;
        for (int i = 0; i < periodUids.length && index < 0; i++) {
            if (periodUids[i].equals(uid)) {
                index = i;
            }
        }
        return period.set(periodUids[index], index, durationsUs[index], positionsInWindowUs[index]);
    }
}

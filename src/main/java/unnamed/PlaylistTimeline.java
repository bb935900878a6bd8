/*
 * Concatenates the holders' child timelines into one MediaTimeline by copying window uids,
 * durations and in-window positions in holder order. Window i of holder k lands at index i plus
 * the total window count of the holders before it. The child timelines are read once, at
 * construction.
 */
package unnamed;

import java.util.List;

/** The holders' timelines one after another, in playlist order. */
public final class PlaylistTimeline extends MediaTimeline {
    public final MediaTimeline[] timelines;

    /** The shuffle order doesn't change the windows, only the order they play in. */
    public PlaylistTimeline(List holders, PlaylistOrder shuffleOrder) {
        this(childTimelines(holders));
    }

    private PlaylistTimeline(MediaTimeline[] timelines) {
        // super needs the arrays before the field can be set, so static helpers build them from
        // the child array first.
        super(concatUids(timelines), concat(timelines, true), concat(timelines, false));
        this.timelines = timelines;
    }

    private static MediaTimeline[] childTimelines(List holders) {
        MediaTimeline[] timelines = new MediaTimeline[holders.size()];
        for (int i = 0; i < timelines.length; i++) {
            // Each holder must be a SourceHolder; this takes the timeline its source holds at this
            // moment.
            timelines[i] = ((SourceHolder) holders.get(i)).source.timelineSource.timeline;
        }
        return timelines;
    }

    private static int windowCount(MediaTimeline[] timelines) {
        int count = 0;
        for (MediaTimeline timeline : timelines) {
            count += timeline.getWindowCount();
        }
        return count;
    }

    private static Object[] concatUids(MediaTimeline[] timelines) {
        Object[] uids = new Object[windowCount(timelines)];
        int offset = 0;
        for (MediaTimeline timeline : timelines) {
            // Copies getWindowCount entries from periodUids, so each child needs at least one
            // period uid per window. Example: children with 2 and 3 windows give 5 slots, and the
            // second child's entries fill slots 2 to 4.
            System.arraycopy(timeline.periodUids, 0, uids, offset, timeline.getWindowCount());
            offset += timeline.getWindowCount();
        }
        return uids;
    }

    private static long[] concat(MediaTimeline[] timelines, boolean durations) {
        long[] values = new long[windowCount(timelines)];
        int offset = 0;
        for (MediaTimeline timeline : timelines) {
            // One routine builds both long arrays; the flag selects durations or in-window
            // positions.
            long[] source = durations ? timeline.durationsUs : timeline.positionsInWindowUs;
            System.arraycopy(source, 0, values, offset, timeline.getWindowCount());
            offset += timeline.getWindowCount();
        }
        return values;
    }
}

package unnamed;

/** A source's latest timeline. */
public final class TimelineSource {
    public MediaTimeline timeline;

    public TimelineSource(MediaTimeline timeline) {
        this.timeline = timeline;
    }
}

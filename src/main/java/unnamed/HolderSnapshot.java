package unnamed;

/** A playlist item as the player sees it: its uid and its latest timeline. */
public final class HolderSnapshot {
    public final Object uid;
    public MediaTimeline timeline;

    public HolderSnapshot(Object uid, MediaTimeline timeline) {
        this.uid = uid;
        this.timeline = timeline;
    }
}

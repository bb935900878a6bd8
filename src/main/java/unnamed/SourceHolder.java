package unnamed;

import java.util.ArrayList;

/** A playlist entry: its source, uid, first window in the playlist and the ids of its live periods. */
public final class SourceHolder {
    public final MediaSourceBase source;
    public final Object uid = new Object();
    public final ArrayList activePeriodIds = new ArrayList();
    public int firstWindowIndex;
    public boolean isRemoved;

    public SourceHolder(MediaSourceBase source) {
        this.source = source;
    }
}

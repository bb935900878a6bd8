package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A media source with a known timeline. Each caller prepares it once and releases it once; while
 * any caller still holds it, it stays prepared.
 */
public class MediaSourceBase {
    public final SourceEventDispatcher eventDispatcher = new SourceEventDispatcher();
    public final DrmEventDispatcher drmDispatcher = new DrmEventDispatcher();
    public final TimelineSource timelineSource;
    public final ArrayList preparedCallers = new ArrayList();
    public final HashSet enabledCallers = new HashSet();

    public MediaSourceBase(MediaTimeline timeline) {
        this.timelineSource = new TimelineSource(timeline);
    }

    /** The caller learns the timeline at once, and the listeners hear that the source is prepared. */
    public void prepare(SourceCaller caller, SourceFactory factory, BufferAllocator allocator) {
        preparedCallers.add(caller);
        enabledCallers.add(caller);
        caller.onSourceInfoRefreshed(this, timelineSource.timeline);
        eventDispatcher.dispatchSourcePrepared(0);
    }

    /** A caller with no period of the source lets it stop loading; it stays prepared. */
    public void disable(SourceCaller caller) {
        enabledCallers.remove(caller);
    }

    /** When the last caller lets go, the source releases its DRM sessions. */
    public void release(SourceCaller caller) {
        preparedCallers.remove(caller);
        enabledCallers.remove(caller);
        if (preparedCallers.isEmpty()) {
            drmDispatcher.dispatchSessionsReleased(0);
        }
    }

    public void releasePeriod(PeriodHandle period) {
        period.release();
    }

    public void removeEventListener(ForwardingListener listener) {
        eventDispatcher.remove(listener);
    }

    public void removeDrmListener(ForwardingListener listener) {
        drmDispatcher.remove(listener);
    }
}

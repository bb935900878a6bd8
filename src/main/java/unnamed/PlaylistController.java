/*
 * Maintains the playlist's ordered source holders so that each holder's firstWindowIndex equals
 * the summed window counts of the holders before it, and builds a PlaylistTimeline over them.
 * Insertions and removals shift later holders' indices in place, and buildTimeline recomputes them
 * all. When attached, each inserted holder is registered and prepared through enableMediaSource.
 * Its source is later disabled or released through releasePeriod, releaseUnusedHolders and
 * maybeRelease as its periods go away. pendingReleases queues holders whose sources
 * releaseUnusedHolders disables once they have no active period.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the ordered holder list, each holder's first window index, and lookups by uid and by
 * period. Holders whose sources were prepared keep their registration in registrations until
 * maybeRelease removes it.
 */
public final class PlaylistController {
    public final BufferAllocator allocator;
    public final ControllerContext context;
    public PlaylistOrder shuffleOrder;
    /**
     * Keyed by the period object's identity rather than equals, so releasePeriod must pass the
     * same instance that was stored.
     */
    public final IdentityHashMap holdersByPeriod;
    public final HashMap holdersById;
    public final ArrayList holders;
    public final PlaylistListener listener;
    public final AnalyticsSink analyticsCollector;
    /**
     * One entry per holder, holding its source, caller and listener, written by enableMediaSource.
     */
    public final HashMap registrations;
    /**
     * Holders waiting to be disabled; entries leave in releaseUnusedHolders or maybeRelease.
     */
    public final HashSet pendingReleases;
    /**
     * When false, adding and removing holders only updates the list and maps, without enabling or
     * releasing any source.
     */
    public boolean attached;
    /**
     * Read on each enableMediaSource call and passed to prepare.
     */
    public SourceFactory mediaSourceFactory;

    public PlaylistController(ControllerContext context, PlaylistListener listener, AnalyticsSink analyticsCollector, BufferAllocator allocator) {
        this.allocator = allocator;
        this.context = context;
        this.shuffleOrder = new PlaylistOrder();
        this.holdersByPeriod = new IdentityHashMap();
        this.holdersById = new HashMap();
        this.holders = new ArrayList();
        this.listener = listener;
        this.analyticsCollector = analyticsCollector;
        this.registrations = new HashMap();
        this.pendingReleases = new HashSet();
    }

    /**
     * Inserts the new holders one at a time, so the k-th lands at index+k and takes its start from
     * the holder just before it. Example: with A at start 0 with 3 windows and B at start 3,
     * inserting N with 4 windows at 1 gives N a start of 3 and moves B to 7. The shuffle order is
     * replaced only for a non-empty insertion, but the timeline is rebuilt in every case.
     */
    public final MediaTimeline addMediaSources(int index, ArrayList newHolders, PlaylistOrder order) {
        SourceHolder holder;
        if (!newHolders.isEmpty()) {
            this.shuffleOrder = order;
            for (int i = index; i < newHolders.size() + index; i++) {
                SourceHolder added = (SourceHolder) newHolders.get(i - index);
                ArrayList holderList = this.holders;
                // Index 0 has no predecessor, so it starts at window 0.
                if (i > 0) {
                    SourceHolder previous = (SourceHolder) holderList.get(i - 1);
                    holder = added;
                    holder.firstWindowIndex = previous.source.timelineSource.timeline.getWindowCount() + previous.firstWindowIndex;
                    // The holder starts unremoved and with no active periods, whatever state it
                    // carried before.
                    holder.isRemoved = false;
                    holder.activePeriodIds.clear();
                } else {
                    holder = added;
                    holder.firstWindowIndex = 0;
                    holder.isRemoved = false;
                    holder.activePeriodIds.clear();
                }
                SourceHolder current = holder;
                int windowCount = current.source.timelineSource.timeline.getWindowCount();
                // Shift the window indices of all holders after the insertion point.
                for (int j = i; j < holderList.size(); j++) {
                    SourceHolder following = (SourceHolder) holderList.get(j);
                    following.firstWindowIndex += windowCount;
                }
                // The shift runs before the add, so it moves only the holders at i and after, not
                // the new holder.
                holderList.add(i, current);
                // A holder whose uid is already present replaces the earlier map entry.
                this.holdersById.put(current.uid, current);
                if (this.attached) {
                    enableMediaSource(current);
                    // With no period created yet, the holder is queued for releaseUnusedHolders.
                    // Otherwise its registration's source is disabled right away.
                    if (this.holdersByPeriod.isEmpty()) {
                        this.pendingReleases.add(current);
                    } else {
                        SourceRegistration registration = (SourceRegistration) this.registrations.get(current);
                        if (registration != null) {
                            registration.source.disable(registration.caller);
                        }
                    }
                }
            }
        }
        return buildTimeline();
    }

    /**
     * Recomputes every firstWindowIndex as a running sum, then wraps the holders with the current
     * shuffle order. For example, window counts 2, 1 and 4 give starts 0, 2 and 3. An empty list
     * yields MediaTimeline.EMPTY.
     */
    public final MediaTimeline buildTimeline() {
        ArrayList holderList = this.holders;
        if (holderList.isEmpty()) {
            return MediaTimeline.EMPTY;
        }
        int windowIndex = 0;
        for (int i = 0; i < holderList.size(); i++) {
            SourceHolder holder = (SourceHolder) holderList.get(i);
            holder.firstWindowIndex = windowIndex;
            windowIndex += holder.source.timelineSource.timeline.getWindowCount();
        }
        return new PlaylistTimeline(holderList, this.shuffleOrder);
    }

    /**
     * Holders that still have active periods stay queued for a later call. Removing through the
     * iterator keeps the HashSet valid during the loop.
     */
    public final void releaseUnusedHolders() {
        Iterator it = this.pendingReleases.iterator();
        while (it.hasNext()) {
            SourceHolder holder = (SourceHolder) it.next();
            if (holder.activePeriodIds.isEmpty()) {
                SourceRegistration registration = (SourceRegistration) this.registrations.get(holder);
                if (registration != null) {
                    registration.source.disable(registration.caller);
                }
                it.remove();
            }
        }
    }

    /**
     * Only a holder that is both removed and idle is released: its registration leaves the map,
     * the source is released and both listener roles are detached. A holder in that state with no
     * registration throws NullPointerException at getClass.
     */
    public final void maybeRelease(SourceHolder holder) {
        if (holder.isRemoved && holder.activePeriodIds.isEmpty()) {
            SourceRegistration registration = (SourceRegistration) this.registrations.remove(holder);
            registration.getClass();
            ForwardingListener eventListener = registration.eventListener;
            MediaSourceBase source = registration.source;
            source.release(registration.caller);
            source.removeEventListener(eventListener);
            source.removeDrmListener(eventListener);
            this.pendingReleases.remove(holder);
        }
    }

    /**
     * Adds one ForwardingListener to both the event and DRM dispatchers. Each gets a Handler on
     * the calling thread's Looper, or on the main Looper if that thread has none. The source is
     * then prepared with this controller's factory and allocator. Calling this again for the same
     * holder replaces its registration entry.
     */
    public final void enableMediaSource(SourceHolder holder) {
        MediaSourceBase source = holder.source;
        SourceCaller caller = new SourceCaller(this);
        ForwardingListener eventListener = new ForwardingListener(this, holder);
        SourceRegistration registration = new SourceRegistration(source, caller, eventListener);
        this.registrations.put(holder, registration);
        String deviceTag = MathUtil.DEVICE_TAG;
        Looper myLooper = Looper.myLooper();
        if (myLooper == null) {
            myLooper = Looper.getMainLooper();
        }
        Handler handler = new Handler(myLooper, null);
        CopyOnWriteArrayList eventListeners = source.eventDispatcher.listeners;
        EventListenerEntry entry = new EventListenerEntry();
        entry.handler = handler;
        entry.listener = eventListener;
        eventListeners.add(entry);
        Looper drmLooper = Looper.myLooper();
        if (drmLooper == null) {
            drmLooper = Looper.getMainLooper();
        }
        Handler drmHandler = new Handler(drmLooper, null);
        CopyOnWriteArrayList drmListeners = source.drmDispatcher.listeners;
        DrmListenerEntry drmEntry = new DrmListenerEntry();
        drmEntry.handler = drmHandler;
        drmEntry.listener = eventListener;
        drmListeners.add(drmEntry);
        source.prepare(caller, this.mediaSourceFactory, this.allocator);
    }

    /**
     * The period must be a registered MaskingPeriod; an unknown period throws NullPointerException
     * at getClass.
     */
    public final void releasePeriod(PeriodHandle period) {
        IdentityHashMap periods = this.holdersByPeriod;
        SourceHolder holder = (SourceHolder) periods.remove(period);
        holder.getClass();
        holder.source.releasePeriod(period);
        holder.activePeriodIds.remove(((MaskingPeriod) period).periodId);
        // Queued holders are swept only while other periods remain; this holder is then checked on
        // its own by maybeRelease.
        if (!periods.isEmpty()) {
            releaseUnusedHolders();
        }
        maybeRelease(holder);
    }

    /**
     * Removes the range from fromIndex inclusive to toIndex exclusive, working from the top down
     * so that lower indices stay valid. Each removal subtracts the holder's window count from
     * every later holder. Example: removing a 3-window holder at 1 moves a holder that started at
     * 5 to 2.
     */
    public final void removeMediaSourceRange(int fromIndex, int toIndex) {
        for (int i = toIndex - 1; i >= fromIndex; i--) {
            ArrayList holderList = this.holders;
            SourceHolder holder = (SourceHolder) holderList.remove(i);
            this.holdersById.remove(holder.uid);
            int windowCountChange = -holder.source.timelineSource.timeline.getWindowCount();
            for (int j = i; j < holderList.size(); j++) {
                SourceHolder following = (SourceHolder) holderList.get(j);
                following.firstWindowIndex += windowCountChange;
            }
            holder.isRemoved = true;
            if (this.attached) {
                // A holder that still has active periods is released later, when releasePeriod
                // removes its last one.
                maybeRelease(holder);
            }
        }
    }
}

/*
 * Playback-thread updates enter through onPlaybackInfoUpdate and run later on the handler's
 * looper. updatePlaybackInfo swaps in the new snapshot and then posts one PlaybackEvent task per
 * listener. getCurrentWindowIndex reads the current snapshot, using the masking index while the
 * timeline is empty.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application-thread side of the player: takes the playback thread's updates on its looper,
 * keeps the current snapshot and tells the listeners what changed.
 */
public final class PlayerCore {
    public final Handler handler;
    public final List<HolderSnapshot> holderSnapshots = new ArrayList<>();
    /**
     * Copy-on-write lets listeners be added or removed while updatePlaybackInfo iterates over
     * them.
     */
    public final List<EventConsumer> listeners = new CopyOnWriteArrayList<>();
    /**
     * A scratch object reused by every getCurrentWindowIndex call; getPeriodByUid overwrites it,
     * so its contents hold only for the latest lookup.
     */
    public final PeriodInfo period = new PeriodInfo();
    public PlaybackSnapshot playbackInfo;
    public int pendingOperationAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    /**
     * -1 until set; returned as the window index while the timeline has no periods.
     */
    public int maskingWindowIndex = -1;
    public long maskingPositionMs;

    public PlayerCore(PlaybackSnapshot initialInfo, Looper looper) {
        this.playbackInfo = initialInfo;
        this.handler = new Handler(looper);
    }

    /** Called from the playback thread; the update is handled on the player's looper. */
    public void onPlaybackInfoUpdate(InfoUpdate update) {
        handler.post(new TaskRunnable(4, this, update));
    }

    public int getCurrentWindowIndex() {
        // An empty timeline has no period to look up by uid, so the masking index stands in.
        if (playbackInfo.timeline.isEmpty()) {
            return maskingWindowIndex;
        }
        return playbackInfo.timeline.getPeriodByUid(playbackInfo.periodKey.periodUid, period).windowIndex;
    }

    public void updatePlaybackInfo(PlaybackSnapshot newInfo, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityPositionUs, int oldWindowIndex) {
        PlaybackSnapshot previous = playbackInfo;
        // The snapshot is replaced before any event is posted, so a listener that runs later and
        // reads playbackInfo sees this snapshot or a newer one.
        playbackInfo = newInfo;
        PlaybackEvent event = new PlaybackEvent(previous, newInfo, timelineChangeReason, positionDiscontinuity,
                discontinuityReason, discontinuityPositionUs, oldWindowIndex);
        for (EventConsumer listener : listeners) {
            // Each listener gets its own posted task, so delivery happens on the looper after this
            // method returns.
            handler.post(new TaskRunnable(25, listener, event));
        }
    }
}

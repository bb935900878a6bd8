package unnamed;

import android.os.Handler;

/** Reloads a playlist after a delay, through the tracker its owner holds. */
public final class PlaylistRefreshTask {
    public final ValueHolder owner;
    public final Handler handler;

    public PlaylistRefreshTask(ValueHolder owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public void schedule(MediaPlaylist playlist, long delayMs) {
        handler.postDelayed(new TaskRunnable(13, this, playlist), delayMs);
    }
}

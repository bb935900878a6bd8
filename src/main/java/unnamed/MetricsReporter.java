package unnamed;

import android.media.metrics.PlaybackSession;

/** Sends the player's metrics events to the platform's playback session. */
public final class MetricsReporter {
    public final PlaybackSession session;

    public MetricsReporter(PlaybackSession session) {
        this.session = session;
    }
}

package unnamed;

import android.net.Uri;

/** A loaded media playlist and the URI it came from. */
public final class MediaPlaylist {
    public final Uri uri;
    public final long targetDurationMs;

    public MediaPlaylist(Uri uri, long targetDurationMs) {
        this.uri = uri;
        this.targetDurationMs = targetDurationMs;
    }
}

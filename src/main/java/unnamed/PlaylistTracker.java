package unnamed;

import android.net.Uri;

import java.util.HashMap;

/** Tracks the playlists of a stream; bundles are kept by the top tracker (parent). */
public final class PlaylistTracker {
    public final PlaylistTracker parent;
    public final HashMap<Uri, PlaylistBundle> bundles = new HashMap<>();

    public PlaylistTracker(PlaylistTracker parent) {
        this.parent = parent == null ? this : parent;
    }
}

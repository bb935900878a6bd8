package unnamed;

import android.net.Uri;

/** One playlist URI: loads it through its loader and keeps the latest result or failure. */
public final class PlaylistBundle {
    public final Uri uri;
    public final TaskCallable loader;
    public Object playlist;
    public Exception loadError;
    public boolean loadPending;

    public PlaylistBundle(Uri uri, TaskCallable loader) {
        this.uri = uri;
        this.loader = loader;
    }

    /** Loads now when forced; otherwise only if no load is pending already. */
    public void load(boolean force) {
        if (loadPending && !force) {
            return;
        }
        loadPending = true;
        try {
            playlist = loader.call();
            loadError = null;
        } catch (Exception e) {
            loadError = e;
        } finally {
            loadPending = false;
        }
    }
}

package unnamed;

import android.net.Uri;

/** What to read: a URI, the byte position to start at and the length (-1 when unknown). */
public final class DataRequest {
    public final Uri uri;
    public final long position;
    public final long length;

    public DataRequest(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }
}

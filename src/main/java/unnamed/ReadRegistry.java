/*
 * One class with two shapes. The Context-and-kind constructor fills context, a concurrent
 * handle-to-stream map and a counter starting at 1. The three-argument form fills only the
 * application context and two clocks. queryMetadata reads the first row the content resolver
 * returns for a URI and builds a map, falling back to other sources when columns are missing.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Kind 9 holds the open reads of the media bridge (handle to OpenStream) and describes URIs.
 * The three-value form is the configuration TransportRegistry reads.
 */
public final class ReadRegistry {
    public Object context;
    public Object streams;
    public Object nextHandle;
    public Object applicationContext;
    public Object wallClock;
    public Object uptimeClock;

    public ReadRegistry(Context context, int kind) {
        this.context = context;
        // A concurrent map lets handles be added and removed from several threads.
        this.streams = new ConcurrentHashMap<Integer, OpenStream>();
        this.nextHandle = new AtomicInteger(1);
    }

    public ReadRegistry(Context applicationContext, Object wallClock, Object uptimeClock) {
        this.applicationContext = applicationContext;
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
    }

    // The metadata of one content URI: uri, name, size, mimeType and lastModified (ms).
    public Map<?, ?> queryMetadata(Uri uri) throws FileNotFoundException {
        // Needs an instance built with a Context; the three-argument form leaves context null.
        ContentResolver resolver = ((Context) context).getContentResolver();
        String name = null;
        Long size = null;
        Long modified = null;
        String mime = null;
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // A null cursor and a cursor with no rows both end as FileNotFoundException, so callers
        // handle one error type.
        if (cursor == null) {
            throw new FileNotFoundException("no provider for " + uri);
        }
        try {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException("not found: " + uri);
            }
            name = text(cursor, "_display_name");
            size = number(cursor, "_size");
            mime = text(cursor, "mime_type");
            modified = number(cursor, "last_modified");
            Long seconds = number(cursor, "date_modified");
            // last_modified is preferred; date_modified is in seconds, so 1700 becomes 1700000 ms.
            if (modified == null && seconds != null) {
                modified = seconds * 1000L;
            }
        } finally {
            // Runs even when the missing-row exception is thrown, so the cursor is always closed.
            cursor.close();
        }
        if (mime == null) {
            // Used when the mime_type column is missing or null.
            mime = resolver.getType(uri);
        }
        // The name falls back to the URI's last path segment; size, mimeType and lastModified may
        // be null in the map.
        return MapBuilder.of(new KeyValuePair("uri", uri.toString()),
                new KeyValuePair("name", name != null ? name : uri.getLastPathSegment()),
                new KeyValuePair("size", size), new KeyValuePair("mimeType", mime),
                new KeyValuePair("lastModified", modified));
    }

    private static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // Null both for a missing column (index -1) and for a NULL value, so callers need only one
        // check.
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static Long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getLong(index);
    }
}

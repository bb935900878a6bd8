/*
 * Exports a local file into shared media storage through the ContentResolver. It picks the images,
 * video or downloads collection and inserts a pending row under a fliq folder. It then streams the
 * file bytes into that row, optionally stamps the backing file's modified time, and clears the
 * pending flag. Any failure after the insert deletes the row and rethrows, while a failed insert
 * returns null. The result map reports the URI, name and relative path read back from the
 * provider.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public abstract class MediaStoreExporter {

    /**
     * Copies the file at [absolutePath] into a MediaStore collection under "root/fliq[/relativePath]".
     *
     * Returns a map with "uri", "name", "relativePath" and "collection", or null if the insert fails.
     * [collection] "images" and "video" select those collections; anything else goes to Downloads.
     * [dateAddedMs], when positive, is applied as the last-modified time of the underlying file.
     */
    public static Map saveToMediaStore(
            Context context,
            String absolutePath,
            String fileName,
            String mimeType,
            String collection,
            String relativePath,
            Long dateAddedMs
    ) throws IOException {
        ContentResolver resolver = context.getContentResolver();

        KeyValuePair baseUriAndRoot;
        // Matching is exact and case-sensitive: "Images" or null-free text other than "images" or
        // "video" lands in Downloads, and a null collection throws here.
        if (collection.equals("images")) {
            baseUriAndRoot = new KeyValuePair(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), Environment.DIRECTORY_PICTURES);
        } else if (collection.equals("video")) {
            baseUriAndRoot = new KeyValuePair(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), Environment.DIRECTORY_MOVIES);
        } else {
            baseUriAndRoot = new KeyValuePair(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), Environment.DIRECTORY_DOWNLOADS);
        }
        Uri baseUri = (Uri) baseUriAndRoot.first;
        String rootDirectory = (String) baseUriAndRoot.second;

        // Example: collection "images" and relativePath "trips" give Pictures/fliq/trips; a null
        // relativePath gives Pictures/fliq.
        String suffix = relativePath != null ? "/".concat(relativePath) : "";
        String merged = TextFormat.concat(rootDirectory, "/fliq", suffix);

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, merged);
        // The row is inserted as pending so it stays hidden from other apps while its bytes are
        // still being written.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        // A null URI means no row was created, so there is nothing to delete; the error is
        // reported and null is returned without throwing.
        Uri insertedUri = resolver.insert(baseUri, values);
        if (insertedUri == null) {
            ResultFactory.reportError("MediaStore insert failed");
            return null;
        }
        try {
            OutputStream out = resolver.openOutputStream(insertedUri);
            if (out == null) {
                throw new IOException("cannot open output");
            }
            // Nested closes release the input before the output; on failure each stream is closed
            // with the original throwable passed along, then that throwable is rethrown.
            try {
                FileInputStream input = new FileInputStream(new File(absolutePath));
                try {
                    StreamCopier.copy(input, out, 262144);
                } catch (Throwable t) {
                    CloseUtil.closeFinally(input, t);
                    throw t;
                }
                input.close();
            } catch (Throwable t) {
                CloseUtil.closeFinally(out, t);
                throw t;
            }
            out.close();

            // Apply the given timestamp as the last-modified time of the file behind the new entry;
            // failures here are ignored.
            if (dateAddedMs != null && dateAddedMs > 0) {
                // Looks up the backing file path from the DATA column. A missing cursor, no row, a
                // null value or any exception leaves the timestamp unchanged without failing the
                // export.
                try {
                    ContentResolver resolver2 = context.getContentResolver();
                    String[] projection = { MediaStore.MediaColumns.DATA };
                    Cursor dataCursor = resolver2.query(insertedUri, projection, null, null, null);
                    if (dataCursor != null) {
                        String dataPath = null;
                        try {
                            if (dataCursor.moveToFirst() && !dataCursor.isNull(0)) {
                                dataPath = dataCursor.getString(0);
                            }
                        } finally {
                            dataCursor.close();
                        }
                        if (dataPath != null) {
                            new File(dataPath).setLastModified(dateAddedMs);
                        }
                    }
                } catch (Exception ignored) {}
            }

            // Mark the entry as no longer pending.
            ContentValues pendingDone = new ContentValues();
            pendingDone.put(MediaStore.MediaColumns.IS_PENDING, 0);
            // Clearing the pending flag publishes the entry; this runs only after the copy and the
            // optional timestamp step succeed.
            resolver.update(insertedUri, pendingDone, null, null);
        } catch (Exception e) {
            // Removes the half-written pending row, then rethrows, so a failed export leaves no
            // entry behind.
            resolver.delete(insertedUri, (String) null, (String[]) null);
            throw e;
        }

        // Read back the stored name and relative path, falling back to the requested values.
        String relOut = merged + "/";
        String nameOut = fileName;
        Cursor outCursor = resolver.query(
            insertedUri,
            new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH},
            (String) null, (String[]) null, (String) null
        );
        if (outCursor != null) {
            try {
                if (outCursor.moveToFirst()) {
                    String dn = outCursor.getString(0);
                    if (dn != null) nameOut = dn;
                    // Each stored value replaces the fallback only when it is non-null.
                    String rp = outCursor.getString(1);
                    if (rp != null) relOut = rp;
                }
            } finally {
                outCursor.close();
            }
        }
        // The collection entry echoes the caller's argument, not the collection actually used, so
        // an unrecognized value is reported as given.
        return MapBuilder.of(new KeyValuePair[]{
            new KeyValuePair("uri", insertedUri.toString()),
            new KeyValuePair("name", nameOut),
            new KeyValuePair("relativePath", relOut),
            new KeyValuePair("collection", collection)
        });
    }
}

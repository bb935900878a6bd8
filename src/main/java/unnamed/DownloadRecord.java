/*
 * One queried Downloads row; DeleteMediaTask reads only downloadUri to build its delete request.
 * The length and modification-time fields are boxed Longs, so they can be null.
 */
package unnamed;

import android.net.Uri;

// One row of the Downloads collection.
public final class DownloadRecord {
    public final Uri downloadUri;
    public final String name;
    public final String relativePath;
    public final Long fileLength;
    public final String mimeType;
    public final Long lastModifiedMs;

    public DownloadRecord(Uri downloadUri, String name, String relativePath, Long fileLength, String mimeType, Long lastModifiedMs) {
        this.downloadUri = downloadUri;
        this.name = name;
        this.relativePath = relativePath;
        this.fileLength = fileLength;
        this.mimeType = mimeType;
        this.lastModifiedMs = lastModifiedMs;
    }
}

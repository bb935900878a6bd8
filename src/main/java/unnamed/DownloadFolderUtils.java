/*
 * Lists, deletes and resolves downloaded files that live under a received folder in the shared
 * Downloads collection. getReceivedFolderPath normalises a caller path and accepts it only under a
 * fixed prefix. listFolderFiles then passes that path to queryDownloadsInFolder, which reads
 * MediaStore Downloads rows for the folder and its subfolders, and turns each row into a map of
 * uri, name, folder, size, type and time. deleteFolderRecursively works on the file system
 * instead: it gathers paths from the caller and from a bottom-up walk, deletes them, then notifies
 * the media scanner. deleteFileStatus and toMediaStoreContentUri act on single content URIs.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class DownloadFolderUtils {

    /**
     * Returns null when the path is not a received folder. Otherwise it returns the list built
     * below, one map per MediaStore row, sorted by the SelectorComparator built at the end.
     */
    public static List listFolderFiles(Context context, String relativePath) {
        String relativeFolderPath = getReceivedFolderPath(relativePath);
        if (relativeFolderPath == null) {
            ResultFactory.fail("not a received folder");
            return null;
        }
        // getReceivedFolderPath only accepts paths of three or more segments, so a slash is always
        // found here for an accepted path.
        int containerEndIndex = StringUtil.lastIndexOf(relativeFolderPath, '/');
        // parentPrefix is the parent of the received folder plus "/", e.g. "Download/fliq/abc" gives
        // "Download/fliq/".
        String parentPrefix = (containerEndIndex == -1 ? relativeFolderPath : relativeFolderPath.substring(0, containerEndIndex)).concat("/");
        ArrayList queryResult = queryDownloadsInFolder(context, relativeFolderPath);
        ArrayList files = new ArrayList<>(CollectionUtil.toList(queryResult));
        for (Object entry : queryResult) {
            DownloadRecord record = (DownloadRecord) entry;
            Uri fileUri = record.downloadUri;
            // For relative_path "Download/fliq/abc/sub/" and parentPrefix "Download/fliq/", relativeFolder
            // becomes "abc/sub/".
            String relativeFolder = StringUtil.trimLeadingChar(record.relativePath, '/');
            // Report the folder relative to the parent of the received folder
            if (StringUtil.startsWith(relativeFolder, parentPrefix, false)) {
                relativeFolder = relativeFolder.substring(parentPrefix.length());
            }
            KeyValuePair uriPair = new KeyValuePair("uri", fileUri.toString());
            KeyValuePair namePair = new KeyValuePair("name", record.name);
            KeyValuePair folderPair = new KeyValuePair("relativeFolder", relativeFolder);
            Long fileLength = record.fileLength;
            if (fileLength == null) {
                // MediaStore has no size: ask the file descriptor instead
                ContentResolver contentResolver = context.getContentResolver();
                try {
                    // The file is opened read-only just to read its size. Any exception while
                    // opening or sizing is swallowed below and leaves the size null.
                    ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(fileUri, "r");
                    if (descriptor != null) {
                        long statSize;
                        try {
                            statSize = descriptor.getStatSize();
                        } catch (Throwable throwable) {
                            // On the failure path the descriptor is closed too, before the error
                            // is rethrown to the outer catch.
                            CloseUtil.closeFinally(descriptor, throwable);
                            throw throwable;
                        }
                        descriptor.close();
                        // getStatSize reports a negative value when the size is unknown, so only a
                        // size of zero or more replaces null.
                        if (statSize >= 0L) {
                            fileLength = statSize;
                        }
                    }
                } catch (Exception ignored) {
                    // size stays unknown
                }
            }
            // Each map has the keys uri, name, relativeFolder, size, mimeType and lastModified;
            // size, mimeType and lastModified may hold null.
            KeyValuePair[] pairs = {
                    uriPair,
                    namePair,
                    folderPair,
                    new KeyValuePair("size", fileLength),
                    new KeyValuePair("mimeType", record.mimeType),
                    new KeyValuePair("lastModified", record.lastModifiedMs)};
            files.add(MapBuilder.of(pairs));
        }
        UnaryFunction[] selectors = {new IdFunction(7), new IdFunction(8)};
        return ListUtil.sortedWith(files, new SelectorComparator(0, selectors));
    }

    /**
     * Deletes relativeFolder and what lies under it. All paths are relative to the external
     * storage root and use '/' separators. The caller's paths add candidates the walk may not see,
     * and any path outside the folder is ignored. Failures of single deletes, of the walk and of
     * the scan are all swallowed, and nothing reports which paths remained.
     */
    public static void deleteFolderRecursively(Context context, Set relativeFileOrExpectedFolderPaths, String relativeFolder) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        Set collectedPaths = new LinkedHashSet<>();
        // relativeFolder is added as a start path so the folder itself is always a candidate.
        Set startPaths = new LinkedHashSet<>(MapBuilder.capacityFor(relativeFileOrExpectedFolderPaths.size() + 1));
        startPaths.addAll(relativeFileOrExpectedFolderPaths);
        startPaths.add(relativeFolder);
        // Collect each path inside the folder together with all its parent folders down to the folder itself
        for (Object startPath : startPaths) {
            String nextPath;
            // With relativeFolder "Download/a" and start path "Download/a/b/c.txt", the loop
            // collects "Download/a/b/c.txt", "Download/a/b" and "Download/a". It then stops
            // because "Download" is shorter than the folder. A start path such as "Download/ab"
            // fails at once, because the folder is matched with a trailing '/'.
            for (String path = (String) startPath; true; path = nextPath) {
                if (path.length() < relativeFolder.length()) {
                    break;
                }
                if (Objects2.equal(path, relativeFolder)) {
                    nextPath = path;
                } else if (StringUtil.startsWith(path, relativeFolder + "/", false)) {
                    nextPath = path;
                } else {
                    break;
                }
                collectedPaths.add(nextPath);
                int slashIndex = StringUtil.lastIndexOf(nextPath, '/');
                // A path without a slash has no parent, so the empty string ends the climb.
                if (slashIndex == -1) {
                    nextPath = "";
                } else {
                    nextPath = nextPath.substring(0, slashIndex);
                }
                if (nextPath.length() == 0) {
                    break;
                }
            }
        }
        try {
            // The walk lists what exists on disk under the folder now. An exception stops it but
            // keeps the paths gathered up to that point.
            FileWalker walker = new FileWalker(1, new File(externalStorageDirectory, relativeFolder), TraversalOrder.BOTTOM_UP);
            FileWalker filteredWalker = new FileWalker(2, walker, new IdFunction(6));
            SequenceIterator iterator = new SequenceIterator(filteredWalker, (byte) 0);
            while (iterator.hasNext()) {
                File relativeFile = FileUtil.relativeTo((File) iterator.next(), externalStorageDirectory);
                char separatorChar = File.separatorChar;
                String relativePath;
                // Paths are stored with '/' so they compare equal to the caller's paths whatever
                // the platform separator.
                if (separatorChar != '/') {
                    relativePath = relativeFile.getPath().replace(separatorChar, '/');
                } else {
                    relativePath = relativeFile.getPath();
                }
                collectedPaths.add(relativePath);
            }
        } catch (Exception ignored) {
        }
        // File.delete removes a directory only when it is empty, so a folder in this list is
        // removed only if its contents were already deleted before it.
        List candidatePaths = ListUtil.sortedWith(collectedPaths, new PathComparator(1));
        Collection deletedPaths = new ArrayList<>();
        for (Object obj : candidatePaths) {
            String expectedPath = (String) obj;
            // Only the folder itself or paths below it are ever deleted.
            if (!Objects2.equal(expectedPath, relativeFolder)
                    && !StringUtil.startsWith(expectedPath, relativeFolder + "/", false)) {
                continue;
            }
            try {
                File expectedFile = new File(externalStorageDirectory, expectedPath);
                if (expectedFile.delete()) {
                    // Paths joined to the storage root are kept for the media scan, and only when
                    // the delete succeeded.
                    deletedPaths.add(expectedFile.getPath());
                }
            } catch (Exception ignored) {
            }
        }
        if (!deletedPaths.isEmpty()) {
            try {
                // Scanning the deleted paths tells the media database the files are gone. The scan
                // runs only when at least one delete succeeded.
                MediaScannerConnection.scanFile(context, (String[]) deletedPaths.toArray(new String[0]), null, null);
            } catch (Exception ignored) {
            }
        }
    }

    public static Uri toMediaStoreContentUri(Uri uri, String mimeType) {
        Uri contentUri;
        List<String> segments = uri.getPathSegments();
        String lastSegment = uri.getLastPathSegment();
        Long id = lastSegment == null ? null : StringUtil.toLongOrNull(lastSegment);
        // A rewrite needs a numeric last segment, the "media" authority, at least three segments
        // and a second segment of downloads or file.
        if (id == null || !Objects2.equal(uri.getAuthority(), "media") || (segments.size() < 3) || (!Objects2.equal(segments.get(1), "downloads") && !Objects2.equal(segments.get(1), "file"))) {
            contentUri = uri;
        } else {
            String volume = segments.get(0);
            String lowerMimeType;
            if (mimeType != null) {
                // Locale.ROOT keeps lowercasing independent of the device locale, so the prefix
                // checks below match under any locale.
                lowerMimeType = mimeType.toLowerCase(Locale.ROOT);
            } else {
                lowerMimeType = null;
            }
            if (lowerMimeType == null) {
                contentUri = uri;
            } else if (StringUtil.startsWith(lowerMimeType, "image/", false)) {
                contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri(volume), id);
            } else if (StringUtil.startsWith(lowerMimeType, "video/", false)) {
                contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri(volume), id);
            } else if (StringUtil.startsWith(lowerMimeType, "audio/", false)) {
                contentUri = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri(volume), id);
            } else {
                contentUri = uri;
            }
        }
        return contentUri;
    }

    /**
     * Reads rows of the external_primary Downloads collection whose relative_path is the folder
     * itself or lies below it, returning DownloadRecords in cursor order. Column indexes below
     * follow the projection order. A null cursor gives an empty list.
     */
    public static ArrayList queryDownloadsInFolder(Context context, String folder) {
        Uri contentUri = MediaStore.Downloads.getContentUri("external_primary");
        String[] projection = new String[]{"_id", "_display_name", "relative_path", "_size", "mime_type", "date_modified"};
        // The trailing slash keeps sibling folders out: "Download/a/" as a prefix does not match
        // "Download/ab/".
        String likePrefix = folder.concat("/");
        // Escape the LIKE wildcards so the folder name is matched literally
        String likePrefixEscaped = StringUtil.replace(StringUtil.replace(StringUtil.replace(likePrefix, "\\", "\\\\"), "%", "\\%"), "_", "\\_").concat("%");
        ArrayList result = new ArrayList<>();
        // For folder "Download/a_b" the arguments are "Download/a_b/" for the exact match and
        // "Download/a\_b/%" for the pattern, so '_' cannot match a path such as "Download/aXb/".
        Cursor cursor = context.getContentResolver().query(contentUri, projection, "relative_path = ? OR relative_path LIKE ? ESCAPE '\\'", new String[]{likePrefix, likePrefixEscaped}, null);
        if (cursor != null) {
            Cursor cursor2 = cursor;
            try {
                while (cursor2.moveToNext()) {
                    Uri uri = ContentUris.withAppendedId(contentUri, cursor2.getLong(0));
                    String name = cursor2.getString(1);
                    // Missing display names and paths get fallbacks, so DownloadRecord never
                    // receives null for them.
                    if (name == null) {
                        name = "file";
                    }
                    String relativePath = cursor2.getString(2);
                    if (relativePath == null) {
                        relativePath = likePrefix;
                    }
                    Long size = cursor2.isNull(3) ? null : Long.valueOf(cursor2.getLong(3));
                    String mimeType = cursor2.getString(4);
                    // date_modified is stored in seconds
                    Long lastModifiedMs = cursor2.isNull(5) ? null : Long.valueOf(cursor2.getLong(5) * 1000L);
                    result.add(new DownloadRecord(uri, name, relativePath, size, mimeType, lastModifiedMs));
                }
            } catch (Throwable throwable) {
                // The cursor is closed whether reading ends normally or by an exception, and the
                // exception is then rethrown.
                CloseUtil.closeFinally(cursor2, throwable);
                throw throwable;
            }
            cursor2.close();
        }
        return result;
    }

    /**
     * Deletes one content URI and classifies the outcome. The result is DELETED when rows were
     * removed, NEEDS_REQUEST on a SecurityException, MISSING when the URI no longer opens, and
     * FAILED otherwise. IOException can come from closing the probe descriptor.
     */
    public static DeleteResult deleteFileStatus(Context context, Uri uri) throws IOException {
        int deleted;
        try {
            deleted = context.getContentResolver().delete(uri, null, null);
        } catch (SecurityException ignored) {
            return DeleteResult.NEEDS_REQUEST;
        } catch (Exception ignored) {
            return DeleteResult.FAILED;
        }
        if (deleted > 0) {
            return DeleteResult.DELETED;
        }
        // Nothing was deleted: check whether the file is still there
        try {
            // Zero deleted rows is ambiguous, so the URI is opened for reading. If it opens, the
            // file still exists and the delete failed; FileNotFoundException or
            // IllegalArgumentException mean it is gone.
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
            return DeleteResult.FAILED;
        } catch (FileNotFoundException ignored) {
            return DeleteResult.MISSING;
        } catch (SecurityException ignored) {
            return DeleteResult.NEEDS_REQUEST;
        } catch (IllegalArgumentException ignored) {
            return DeleteResult.MISSING;
        }
    }

    /**
     * Normalises a path: trims whitespace and outer slashes, splits on '/', drops empty, "." and
     * ".." segments without resolving them, and rejoins with '/'. For example " /Download/x//./y/
     * " becomes "Download/x/y" before the checks. The result is returned only if it passes them;
     * otherwise the method returns null.
     */
    public static String getReceivedFolderPath(String rawPath) {
        Iterable<String> parts = StringUtil.split(StringUtil.trim(StringUtil.trim(rawPath).toString(), '/'), new char[]{'/'});
        ArrayList segments = new ArrayList<>();
        for (String part : parts) {
            if (part.length() > 0 && !Objects2.equal(part, ".") && !Objects2.equal(part, "..")) {
                segments.add(part);
            }
        }
        String folderPath = ListUtil.joinToString(segments, "/", null, null, null, 62);
        // Appending '/' makes the prefix test compare whole segments. The three-segment minimum
        // rejects the two-segment prefix folder itself, so only folders inside it pass.
        return segments.size() >= 3 && StringUtil.startsWith(folderPath.concat("/"), "Download/fliq/", false) ? folderPath : null;
    }
}

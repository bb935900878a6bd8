/*
 * Carries out one native media call: execute switches on opcode and works on content URIs and
 * download folders through the plugin's context and read registry. Opening a read, which is any
 * opcode other than 0 to 7, positions a stream at an offset, either by lseek on a file descriptor
 * or by reading and discarding bytes, and stores it in the registry's stream map under a number
 * from its counter. Opcode 0 then reads chunks by that handle and opcode 1 removes and closes it,
 * so reads and closes need an earlier open. The remaining opcodes query metadata, load bytes or
 * thumbnails, check existence, list a folder, save a file into a MediaStore collection and delete
 * targets, collecting per-item results in lists or maps. Every throwable, checked or not, leaves
 * execute unchanged through rethrow.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.util.Size;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

// Runs one media bridge call, selected by opcode.
public final class MediaBridgeTask implements Invocable {
    /**
     * Opcodes 0 to 7 each select a specific operation in execute; any other value falls to the
     * default case, which opens a read stream.
     */
    public final int opcode;
    /**
     * Supplies the context, the read registry and toContentUri. When the context or registry that
     * a case needs is null, execute calls Objects2.throwUninitialized with its name and then
     * throws.
     */
    public final NativePlugin bridge;
    /**
     * Holds the call's arguments by key; opcode 6 also checks its method name.
     */
    public final ArgumentMap methodCall;

    public MediaBridgeTask(NativePlugin nativePlugin, ArgumentMap argumentMap, int opcode) {
        this.opcode = opcode;
        this.bridge = nativePlugin;
        this.methodCall = argumentMap;
    }

    /**
     * Runs the operation chosen by opcode and returns its result, which is raw bytes, a list, a
     * map, Unit or null. Any throwable, including checked I/O and errno exceptions, is passed out
     * through rethrow without being wrapped.
     */
    @Override
    public final Object execute() {
        try {
            ArgumentMap argumentMap = this.methodCall;
            NativePlugin nativePlugin = this.bridge;
            switch (this.opcode) {
                case 0: {
                    Integer max = (Integer) argumentMap.get("max");
                    // The requested size, or 262144 when max is absent, passes through
                    // RangeUtil.clamp with bounds 1 and 1048576 before the buffer is allocated.
                    int chunkSize = RangeUtil.clamp(max != null ? max.intValue() : 262144, 1, 1048576);
                    ReadRegistry readRegistry = nativePlugin.readRegistry;
                    if (readRegistry == null) {
                        // If throwUninitialized were to return, throw null still ends the call,
                        // here with a NullPointerException.
                        Objects2.throwUninitialized("reads");
                        throw null;
                    }
                    int handle = ((Number) argumentMap.get("handle")).intValue();
                    // The handle must come from an earlier open in the default case; a handle that
                    // was closed by opcode 1 is no longer in the map.
                    OpenStream openStream = (OpenStream) ((ConcurrentHashMap) readRegistry.streams).get(handle);
                    if (openStream != null) {
                        byte[] buffer = new byte[chunkSize];
                        int total;
                        int read;
                        // One read may return fewer bytes than asked, so reading repeats until the
                        // buffer is full or the stream reports end; for example, a 262144-byte
                        // chunk served 65536 bytes at a time takes four passes.
                        for (total = 0; total < chunkSize; total += read) {
                            read = openStream.stream.read(buffer, total, chunkSize - total);
                            if (read < 0) {
                                break;
                            }
                        }
                        // A full buffer is returned as is and a partial one is trimmed with
                        // copyOf. When nothing was read because the stream is at its end, the call
                        // returns null.
                        if (total != 0) {
                            return total == chunkSize ? buffer : Arrays.copyOf(buffer, total);
                        }
                    } else {
                        // An unknown or already closed handle goes to ResultFactory.failure; if
                        // that returns, the call ends with null.
                        ResultFactory.failure(TextFormat.format(handle, "read handle ", " is closed"));
                    }
                    return null;
                }
                case 1: {
                    ReadRegistry readRegistry = nativePlugin.readRegistry;
                    if (readRegistry == null) {
                        Objects2.throwUninitialized("reads");
                        throw null;
                    }
                    int handle = ((Number) argumentMap.get("handle")).intValue();
                    // The stream is removed before it is closed, so closing the same handle a
                    // second time finds nothing and just returns Unit.
                    OpenStream openStream = (OpenStream) ((ConcurrentHashMap) readRegistry.streams).remove(Integer.valueOf(handle));
                    if (openStream != null) {
                        openStream.close();
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    Iterable<String> uris = (Iterable<String>) argumentMap.get("uris");
                    ArrayList<Object> results = new ArrayList<>(CollectionUtil.toList(uris));
                    // Each URI is queried on its own. A failure in parsing or querying becomes a
                    // map with the uri and an error text, so one bad URI does not abort the batch
                    // and results keep the input order.
                    for (String uriString : uris) {
                        Map entry;
                        try {
                            ReadRegistry readRegistry = nativePlugin.readRegistry;
                            if (readRegistry == null) {
                                Objects2.throwUninitialized("reads");
                                throw null;
                            }
                            Uri uri = Uri.parse(uriString);
                            entry = readRegistry.queryMetadata(uri);
                        } catch (Exception exception) {
                            KeyValuePair uriPair = new KeyValuePair("uri", uriString);
                            // When the exception carries no message, its simple class name is used
                            // as the error text.
                            String string = exception.getMessage();
                            if (string == null) {
                                string = exception.getClass().getSimpleName();
                            }
                            entry = MapBuilder.of(uriPair, new KeyValuePair("error", string));
                        }
                        results.add(entry);
                    }
                    return results;
                }
                // Returns the target's content as bytes: a JPEG thumbnail requested at maxSide by
                // maxSide when maxSide is positive, otherwise the whole stream. A missing or
                // non-positive maxSide reads the full file.
                case 3: {
                    String target = (String) argumentMap.get("target");
                    Integer maxSide = (Integer) argumentMap.get("maxSide");
                    int side;
                    if (maxSide != null) {
                        side = maxSide;
                    } else {
                        side = 0;
                    }
                    Uri uri = nativePlugin.toContentUri(target);
                    Context context = nativePlugin.context;
                    byte[] bytes;
                    if (side > 0) {
                        if (context == null) {
                            Objects2.throwUninitialized("context");
                            throw null;
                        }
                        // The thumbnail is compressed as JPEG at quality 85, and the bitmap is
                        // recycled once its bytes are in the buffer.
                        Bitmap bitmap = context.getContentResolver().loadThumbnail(uri, new Size(side, side), null);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                            bitmap.recycle();
                            bytes = out.toByteArray();
                        } catch (Throwable throwable) {
                            CloseUtil.closeFinally(out, throwable);
                            throw throwable;
                        }
                        out.close();
                    } else {
                        if (context == null) {
                            Objects2.throwUninitialized("context");
                            throw null;
                        }
                        InputStream inputStream = context.getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            try {
                                // The starting capacity is 8192 bytes, or the stream's available()
                                // estimate when that is larger, which cuts regrowth for large
                                // files.
                                ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
                                StreamCopier.copy(inputStream, out, 8192);
                                bytes = out.toByteArray();
                            } catch (Throwable throwable) {
                                CloseUtil.closeFinally(inputStream, throwable);
                                throw throwable;
                            }
                            inputStream.close();
                        } else {
                            // When openInputStream gives null, ResultFactory.failure is called
                            // with the target, and null is returned if it does not throw.
                            ResultFactory.failure("cannot open ".concat(target));
                            bytes = null;
                        }
                    }
                    return bytes;
                }
                case 4: {
                    Iterable<String> targets = (Iterable<String>) argumentMap.get("targets");
                    ArrayList<Object> results = new ArrayList<>(CollectionUtil.toList(targets));
                    for (String target : targets) {
                        Context context = nativePlugin.context;
                        if (context == null) {
                            Objects2.throwUninitialized("context");
                            throw null;
                        }
                        boolean exists;
                        if (StringUtil.startsWith(target, "content://", false)) {
                            try {
                                // The descriptor is closed right away, because only the ability to
                                // open it matters.
                                Closeable descriptor = context.getContentResolver().openFileDescriptor(Uri.parse(target), "r");
                                if (descriptor == null) {
                                    exists = false;
                                } else {
                                    descriptor.close();
                                    exists = true;
                                }
                            } catch (FileNotFoundException fileNotFoundException) {
                                // A missing file or an unusable URI (IllegalArgumentException)
                                // counts as absent.
                                exists = false;
                            } catch (SecurityException securityException) {
                                // Access was denied, so the target exists.
                                exists = true;
                            } catch (IllegalArgumentException illegalArgumentException) {
                                exists = false;
                            }
                        } else {
                            // A target that maps to no received folder counts as absent.
                            String folder = DownloadFolderUtils.getReceivedFolderPath(target);
                            if (folder != null) {
                                exists = !DownloadFolderUtils.queryDownloadsInFolder(context, folder).isEmpty();
                            } else {
                                exists = false;
                            }
                        }
                        results.add(Boolean.valueOf(exists));
                    }
                    return results;
                }
                case 5: {
                    // Lists the files under the relativePath argument through DownloadFolderUtils,
                    // which needs the context.
                    Context context = nativePlugin.context;
                    if (context == null) {
                        Objects2.throwUninitialized("context");
                        throw null;
                    }
                    return DownloadFolderUtils.listFolderFiles(context, (String) argumentMap.get("relativePath"));
                }
                // Saves the file at path under name into a MediaStore collection, with an optional
                // cleaned subfolder and modified time, and returns what saveToMediaStore returns.
                case 6: {
                    String collection;
                    // The saveToDownloads method always uses downloads and does not read the
                    // collection argument; other methods use collection, or downloads when it is
                    // absent.
                    if (argumentMap.method.equals("saveToDownloads") || (collection = (String) argumentMap.get("collection")) == null) {
                        collection = "downloads";
                    }
                    Context context = nativePlugin.context;
                    if (context == null) {
                        Objects2.throwUninitialized("context");
                        throw null;
                    }
                    String path = (String) argumentMap.get("path");
                    String name = (String) argumentMap.get("name");
                    String mime = (String) argumentMap.get("mime");
                    // Without a mime argument the file is saved as application/octet-stream.
                    if (mime == null) {
                        mime = "application/octet-stream";
                    }
                    String relativeFolder = (String) argumentMap.get("relativeFolder");
                    Number modifiedNumber = (Number) argumentMap.get("modified");
                    Long modified;
                    if (modifiedNumber != null) {
                        modified = modifiedNumber.longValue();
                    } else {
                        modified = null;
                    }
                    String folder;
                    if (relativeFolder == null) {
                        folder = null;
                    } else {
                        // Backslashes become slashes so that either separator splits segments; for
                        // example, a\b/c gives the segments a, b and c.
                        String normalized = relativeFolder.replace('\\', '/');
                        ArrayList<String> segments = new ArrayList<>();
                        for (String part : StringUtil.split(normalized, new char[]{'/'})) {
                            StringBuilder builder = new StringBuilder();
                            int index = 0;
                            while (index < part.length()) {
                                int codePoint = part.codePointAt(index);
                                index += Character.charCount(codePoint);
                                // Control characters are dropped, characters not allowed in file names become '_'.
                                if (codePoint >= 32 && codePoint != 127) {
                                    if (codePoint < 128 && StringUtil.indexOf("\"*:<>?|", (char) codePoint, 0, 6) >= 0) {
                                        builder.append('_');
                                        continue;
                                    }
                                    builder.appendCodePoint(codePoint);
                                }
                            }
                            // Trims the segment in three passes, the middle one on '.' and ' ', so
                            // a segment made only of dots and spaces ends up empty and is dropped
                            // below.
                            String segment = StringUtil.trim(StringUtil.trim(StringUtil.trim(builder.toString()).toString(), '.', ' ')).toString();
                            byte[] encoded = segment.getBytes(Encodings.UTF_8);
                            // A segment may take at most 255 bytes; cut it at a code point boundary.
                            if (encoded.length > 255) {
                                StringBuilder truncated = new StringBuilder();
                                int byteCount = 0;
                                int codePoint;
                                for (int offset = 0; offset < segment.length(); offset += Character.charCount(codePoint)) {
                                    codePoint = segment.codePointAt(offset);
                                    // Each code point adds its UTF-8 length. For example, a
                                    // segment of 200 'é' characters (400 bytes) keeps the first
                                    // 127, since 127 × 2 = 254 fits and 128 × 2 = 256 does not.
                                    byte[] charBytes = new String(Character.toChars(codePoint)).getBytes(Encodings.UTF_8);
                                    byteCount += charBytes.length;
                                    if (byteCount > 255) {
                                        break;
                                    }
                                    truncated.appendCodePoint(codePoint);
                                }
                                // Trimmed again, because the cut may leave trailing dots or
                                // spaces.
                                segment = StringUtil.trim(StringUtil.trim(StringUtil.trim(truncated.toString()).toString(), '.', ' ')).toString();
                            }
                            // Empty segments, such as those from '//' or from a part that cleaned
                            // to nothing, are skipped.
                            if (segment.length() != 0) {
                                segments.add(segment);
                            }
                        }
                        // If no segment survives, folder stays null and the file is saved without
                        // a subfolder.
                        if (segments.isEmpty()) {
                            folder = null;
                        } else {
                            // At most the first 32 segments are kept, joined with '/'.
                            folder = ListUtil.joinToString(ListUtil.take(32, segments), "/", null, null, null, 62);
                        }
                    }
                    // images and video first try their own collection, which needs a MIME type
                    // starting with image/ or video/ respectively.
                    if (collection.equals("images") || collection.equals("video")) {
                        String prefix;
                        if (collection.equals("images")) {
                            prefix = "image/";
                        } else {
                            prefix = "video/";
                        }
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        // An extension needs a dot that is neither the first nor the last
                        // character, so '.jpg' and 'photo.' give none, while 'Photo.JPG' gives
                        // 'jpg'.
                        int dot = StringUtil.lastIndexOf(name, '.');
                        String extension;
                        if (dot > 0 && dot != name.length() - 1) {
                            extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
                        } else {
                            extension = "";
                        }
                        String mediaMime = mimeTypeMap.getMimeTypeFromExtension(extension);
                        // A MIME type from the extension wins when it has the collection's prefix;
                        // otherwise the caller's mime is used if it has the prefix. For example,
                        // clip.mp4 with mime application/octet-stream in video yields video/mp4.
                        if (mediaMime == null || !StringUtil.startsWith(mediaMime, prefix, false)) {
                            if (StringUtil.startsWith(mime, prefix, false)) {
                                mediaMime = mime;
                            } else {
                                mediaMime = null;
                            }
                        }
                        // Without a matching media type, the save goes straight to downloads. An
                        // IllegalArgumentException from the media collection is swallowed and the
                        // save is retried in downloads.
                        if (mediaMime != null) {
                            try {
                                return MediaStoreExporter.saveToMediaStore(context, path, name, mediaMime, collection, folder, modified);
                            } catch (IllegalArgumentException illegalArgumentException) {
                                // Fall back to the downloads collection.
                            }
                        }
                    }
                    // The downloads save uses the caller's mime (or its default), never the media
                    // type derived above.
                    return MediaStoreExporter.saveToMediaStore(context, path, name, mime, "downloads", folder, modified);
                }
                // Deletes each target and sorts it into the deleted, missing, needsRequest or
                // failed list, returning all four lists in one map.
                case 7: {
                    Context context = nativePlugin.context;
                    if (context == null) {
                        Objects2.throwUninitialized("context");
                        throw null;
                    }
                    List<String> targets = (List<String>) argumentMap.get("targets");
                    ArrayList<String> deleted = new ArrayList<>();
                    ArrayList<String> missing = new ArrayList<>();
                    ArrayList<String> needsRequest = new ArrayList<>();
                    ArrayList<String> failed = new ArrayList<>();
                    for (String target : targets) {
                        DeleteResult outcome;
                        if (StringUtil.startsWith(target, "content://", false)) {
                            outcome = DownloadFolderUtils.deleteFileStatus(context, Uri.parse(target));
                        } else {
                            String folder = DownloadFolderUtils.getReceivedFolderPath(target);
                            if (folder == null) {
                                // A target that maps to no received folder is reported as failed.
                                outcome = DeleteResult.FAILED;
                            } else {
                                ArrayList entries = DownloadFolderUtils.queryDownloadsInFolder(context, folder);
                                if (!entries.isEmpty()) {
                                    // Every download in the folder is deleted. The folder reports
                                    // FAILED if any deletion failed, else NEEDS_REQUEST if any
                                    // needed a request, else DELETED, with MISSING entries
                                    // ignored; for example, one DELETED and one NEEDS_REQUEST give
                                    // NEEDS_REQUEST.
                                    boolean anyFailed = false;
                                    boolean anyNeedsRequest = false;
                                    for (Object entry : entries) {
                                        switch (DownloadFolderUtils.deleteFileStatus(context, ((DownloadRecord) entry).downloadUri)) {
                                            case DELETED:
                                            case MISSING:
                                                continue;
                                            case NEEDS_REQUEST:
                                                anyNeedsRequest = true;
                                                continue;
                                            case FAILED:
                                                anyFailed = true;
                                                continue;
                                            default:
                                                // A status outside the four handled values goes to
                                                // unexpectedBranch, and the whole call returns null.
                                                ResultFactory.unexpectedBranch();
                                                return null;
                                        }
                                    }
                                    ArrayList<Object> names = new ArrayList<>(CollectionUtil.toList(entries));
                                    // Each entry's relative path, trimmed of '/', goes into the
                                    // name set passed to deleteFolderRecursively along with the
                                    // folder.
                                    for (Object entry : entries) {
                                        names.add(StringUtil.trim(((DownloadRecord) entry).relativePath, '/'));
                                    }
                                    DownloadFolderUtils.deleteFolderRecursively(context, ListUtil.toSet(names), folder);
                                    outcome = anyFailed ? DeleteResult.FAILED : anyNeedsRequest ? DeleteResult.NEEDS_REQUEST : DeleteResult.DELETED;
                                } else {
                                    // A folder without download entries is still passed to
                                    // deleteFolderRecursively, with an empty name set, and the
                                    // target reports MISSING.
                                    DownloadFolderUtils.deleteFolderRecursively(context, EmptyNameSet.INSTANCE, folder);
                                    outcome = DeleteResult.MISSING;
                                }
                            }
                        }
                        switch (outcome) {
                            case DELETED: {
                                deleted.add(target);
                                continue;
                            }
                            case MISSING: {
                                missing.add(target);
                                continue;
                            }
                            case NEEDS_REQUEST: {
                                needsRequest.add(target);
                                continue;
                            }
                            case FAILED: {
                                failed.add(target);
                                continue;
                            }
                            default:
                                ResultFactory.unexpectedBranch();
                                break;
                        }
                        // Reached only after unexpectedBranch, since every handled outcome
                        // continues the loop.
                        return null;
                    }
                    return MapBuilder.of(new KeyValuePair("deleted", deleted), new KeyValuePair("missing", missing),
                            new KeyValuePair("needsRequest", needsRequest), new KeyValuePair("failed", failed));
                }
                // Opens target for reading at offset and registers the stream under a new handle.
                // It returns the handle together with seeked, which tells whether the offset was
                // reached by lseek rather than by skipping bytes.
                default: {
                    ReadRegistry readRegistry = nativePlugin.readRegistry;
                    if (readRegistry == null) {
                        Objects2.throwUninitialized("reads");
                        throw null;
                    }
                    Uri uri = nativePlugin.toContentUri((String) argumentMap.get("target"));
                    Number number = (Number) argumentMap.get("offset");
                    long offset;
                    if (number != null) {
                        offset = number.longValue();
                    } else {
                        offset = 0L;
                    }
                    // Only an explicit seek of false forces the byte-skipping path; an absent or
                    // true value allows seeking.
                    boolean seekDisabled = Objects2.equal(argumentMap.get("seek"), Boolean.FALSE);
                    // This case opens the target through the registry's own context, not the
                    // plugin's context field.
                    Context context = (Context) readRegistry.context;
                    // A negative offset is rejected through badArgument, and the call returns
                    // null.
                    if (offset >= 0L) {
                        OpenStream openStream = null;
                        // Seek the file descriptor directly when possible, otherwise skip bytes below.
                        if (offset > 0L && !seekDisabled) {
                            ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                            if (descriptor != null) {
                                try {
                                    // A negative stat size means the size is unknown and skips
                                    // this check. Otherwise an offset past the end fails early,
                                    // e.g. offset 5000 on a 4096-byte file, while an offset equal
                                    // to the size is allowed and reads nothing.
                                    long statSize = descriptor.getStatSize();
                                    if (statSize >= 0L && offset > statSize) {
                                        throw new EOFException("offset " + offset + " is past the end (" + statSize + ")");
                                    }
                                    // Only an lseek that lands exactly on offset is accepted. The
                                    // new FileInputStream reads from the descriptor's current
                                    // position, and the descriptor is handed to OpenStream along
                                    // with it.
                                    if (Os.lseek(descriptor.getFileDescriptor(), offset, OsConstants.SEEK_SET) == offset) {
                                        openStream = new OpenStream(new FileInputStream(descriptor.getFileDescriptor()), descriptor);
                                    }
                                } catch (ErrnoException errnoException) {
                                    // Not seekable; skip bytes instead.
                                } catch (Exception exception) {
                                    // Any failure other than ErrnoException, including the
                                    // EOFException above, closes the descriptor before it is
                                    // rethrown.
                                    descriptor.close();
                                    throw exception;
                                }
                                // If the seek did not land, the descriptor is closed and the skip
                                // path below opens a fresh stream from the start.
                                if (openStream == null) {
                                    descriptor.close();
                                }
                            }
                        }
                        boolean seeked = openStream != null;
                        if (openStream == null) {
                            InputStream inputStream = context.getContentResolver().openInputStream(uri);
                            if (inputStream == null) {
                                ResultFactory.failure("cannot open");
                                return null;
                            }
                            try {
                                byte[] buffer = new byte[65536];
                                int read;
                                // Skips by reading and discarding at most 65536 bytes per read.
                                // For example, offset 150000 takes reads of 65536, 65536 and 18928
                                // bytes, or more reads if some come back short.
                                for (long remaining = offset; remaining > 0L; remaining -= read) {
                                    read = inputStream.read(buffer, 0, (int) Math.min(65536L, remaining));
                                    // The stream ended before reaching offset, so the open fails
                                    // instead of registering a stream at the wrong position.
                                    if (read < 0) {
                                        throw new EOFException("offset " + offset + " is past the end");
                                    }
                                }
                            } catch (Exception exception) {
                                // The stream is closed before the failure is rethrown, so a failed
                                // open leaves nothing registered.
                                inputStream.close();
                                throw exception;
                            }
                            openStream = new OpenStream(inputStream, null);
                        }
                        // getAndIncrement on the shared counter gives each open its own number,
                        // even when opens run concurrently; reads and closes then use that number.
                        int handle = ((AtomicInteger) readRegistry.nextHandle).getAndIncrement();
                        ((ConcurrentHashMap) readRegistry.streams).put(handle, openStream);
                        return MapBuilder.of(new KeyValuePair("handle", Integer.valueOf(handle)), new KeyValuePair("seeked", Boolean.valueOf(seeked)));
                    } else {
                        ResultFactory.badArgument("negative offset");
                    }
                    return null;
                }
            }
        } catch (Throwable throwable) {
            // Checked exceptions such as IOException or ErrnoException pass through here
            // unchanged, without being declared by execute.
            throw rethrow(throwable);
        }
    }

    /**
     * Sets the same three fields as the other constructor; only the order of the parameters
     * differs.
     */
    public MediaBridgeTask(ArgumentMap argumentMap, NativePlugin nativePlugin, int opcode) {
        this.opcode = opcode;
        this.methodCall = argumentMap;
        this.bridge = nativePlugin;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}

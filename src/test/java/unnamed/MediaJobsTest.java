package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.*;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The media jobs through MainActivity and the native channel, then the rules they rest on. */
public class MediaJobsTest extends AppHarness {
    static List<Object> list(Object... items) {
        return Arrays.asList(items);
    }

    static File write(File file, byte[] data) throws Exception {
        file.getParentFile().mkdirs();
        return Files.write(file.toPath(), data).toFile();
    }

    static byte[] bytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (i * 7 + i / 251);
        return b;
    }

    static File ext(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    static String file(String name, byte[] data) throws Exception {
        return write(new File(RuntimeEnvironment.getApplication().getFilesDir(), name), data).getPath();
    }

    /** A Downloads row of the MediaStore stand-in, its file on disk; columns: key, value... */
    static String row(String folder, String name, byte[] data, Object... columns) throws Exception {
        ContentValues v = new ContentValues();
        v.put("_display_name", name);
        v.put("relative_path", folder + "/");
        v.put("mime_type", "text/plain");
        for (int i = 0; i < columns.length; i += 2) v.put((String) columns[i], columns[i + 1].toString());
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.parse("content://media/external_primary/downloads"), v);
        write(ext(folder + "/" + name), data);
        return uri.toString();
    }

    static void install(Class<? extends android.content.ContentProvider> type, String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        Robolectric.buildContentProvider(type).create(info);
    }

    <T> T ok(String method, Object args) {
        Reply r = call(method, args);
        assertTrue(method + ": " + r.message, r.done && r.code == null);
        return (T) r.value;
    }

    String error(String method, Object args) {
        Reply r = call(method, args);
        return r.code + " " + r.message;
    }

    // The copy lands in the collection under the code's folder; describe reads it.
    @Test
    public void saveCopiesIntoCollectionAndDescribeReadsIt() throws Exception {
        start();
        String src = file("photo.jpg", bytes(300));
        Map<String, Object> saved = ok("saveToMediaStore", args("path", src, "name", "photo.jpg",
                "mime", "image/jpeg", "collection", "images", "relativeFolder", "trip", "modified", 1600000000000L));
        assertTrue(((String) saved.get("uri")).startsWith("content://media/external_primary/images/media/"));
        assertEquals(list("Pictures/fliq/trip/", "images"), list(saved.get("relativePath"), saved.get("collection")));
        assertArrayEquals(bytes(300), Files.readAllBytes(ext("Pictures/fliq/trip/photo.jpg").toPath()));
        Map<String, Object> dl = ok("saveToDownloads", args("path", src, "name", "copy.bin", "collection", "images"));
        assertEquals(list("Download/fliq/", "downloads"), list(dl.get("relativePath"), dl.get("collection")));

        List<Map<String, Object>> described = ok("describe", args("uris", list(saved.get("uri"), "content://nowhere/1")));
        Map<String, Object> photo = described.get(0);
        assertEquals(list("photo.jpg", 300L, "image/jpeg", 1600000000000L),
                list(photo.get("name"), photo.get("size"), photo.get("mimeType"), photo.get("lastModified")));
        assertEquals(args("uri", "content://nowhere/1", "error", "no provider for content://nowhere/1"), described.get(1));
    }

    // Images and video need a matching type, from the name first, then the given mime.
    @Test
    public void mediaFallsBackToDownloads() throws Exception {
        start();
        String src = file("any", bytes(10));
        String[][] cases = {{"images", "notes.txt", "text/plain", "downloads"}, {"images", "scan.bin", "image/png", "images"},
                {"images", "photo.JPG", null, "images"}, {"video", "clip.jpg", "image/jpeg", "downloads"},
                {"video", "clip", "video/mp4", "video"}, {"audio", "song.mp3", "audio/mpeg", "downloads"}};
        for (String[] c : cases) {
            Map<String, Object> saved = ok("saveToMediaStore", args("path", src, "name", c[1], "mime", c[2], "collection", c[0]));
            assertEquals(Arrays.toString(c), c[3], saved.get("collection"));
        }
    }

    // relativeFolder: separators, bad characters, dots, spaces, controls, 255 bytes, 32 segments.
    @Test
    public void relativeFolderIsCleaned() throws Exception {
        start();
        String src = file("f", bytes(1));
        StringBuilder deep = new StringBuilder(String.join("", Collections.nCopies(100, "\u20ac")));
        StringBuilder kept = new StringBuilder(String.join("", Collections.nCopies(85, "\u20ac")));
        for (int i = 0; i < 40; i++) {
            deep.append("/s").append(i);
            if (i < 31) kept.append("/s").append(i);
        }
        String[][] cases = {{"a\\b/<c>/", "a/b/_c_/"}, {" ..x.. // \u0001y\u007f|/ . /..", "x/y_/"}, {"../ .. /", ""},
                {deep.toString(), kept + "/"}};
        for (String[] c : cases) {
            Map<String, Object> saved = ok("saveToDownloads", args("path", src, "name", "f.txt", "relativeFolder", c[0]));
            assertEquals("Download/fliq/" + c[1], saved.get("relativePath"));
        }
    }

    // The received-folder path rule: 3+ segments under Download/fliq, dots dropped.
    @Test
    public void mediaExistsPerTarget() throws Exception {
        start();
        String uri = row("Download/fliq/abc/sub", "c.txt", bytes(5));
        assertEquals(list(true, false, true, false, false, false), ok("mediaExists", args("targets", list(uri,
                "content://media/external_primary/downloads/999", " /Download/fliq/../abc/ ", "Download/fliq/zz", "Download/fliq", "Download/fliqx/abc"))));
        assertEquals("Download/fliq/a/b", DownloadFolderUtils.getReceivedFolderPath(" Download//fliq/./a/b "));
        assertNull(DownloadFolderUtils.getReceivedFolderPath("Download/fliq/.."));
        assertNull(DownloadFolderUtils.getReceivedFolderPath("Pictures/fliq/a"));
    }

    // Deleted / missing / failed, and the emptied folders leave the disk.
    @Test
    public void deleteMediaItemsSortsTargets() throws Exception {
        start();
        String single = row("Download/fliq/one", "x.txt", bytes(2));
        row("Download/fliq/abc", "a.txt", bytes(2));
        row("Download/fliq/abc/sub", "b.txt", bytes(2));
        write(ext("Download/fliq/abc/extra/x.bin"), bytes(2));
        ext("Download/fliq/empty").mkdirs();
        String gone = "content://media/external_primary/downloads/999";
        Map<String, Object> out = ok("deleteMediaItems", args("targets",
                list(single, gone, "Download/fliq/abc", "Download/fliq/empty", "Download/other/x")));
        assertEquals(args("deleted", list(single, "Download/fliq/abc"), "missing", list(gone, "Download/fliq/empty"),
                "needsRequest", list(), "failed", list("Download/other/x")), out);
        assertFalse(ext("Download/fliq/one/x.txt").exists());
        assertFalse(ext("Download/fliq/abc").exists());
        assertFalse(ext("Download/fliq/empty").exists());
        assertTrue(ext("Download/fliq").isDirectory());
    }

    /** The store refuses other apps' rows ("locked") and fails on "broken" ones. */
    public static class GuardedStore extends MediaStoreProvider {
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            try (Cursor c = query(uri, new String[]{"_display_name"}, selection, selectionArgs, null)) {
                while (c.moveToNext()) {
                    if (c.getString(0).startsWith("locked")) throw new SecurityException("not owner");
                    if (c.getString(0).startsWith("broken")) throw new IllegalStateException("io");
                }
            }
            return super.delete(uri, selection, selectionArgs);
        }
    }

    // A folder fails if an entry failed, else needs the request if an entry needs it.
    @Test
    public void deleteOutcomesOfAFolder() throws Exception {
        start();
        install(GuardedStore.class, "media");
        row("Download/fliq/p", "ok.txt", bytes(1));
        row("Download/fliq/p", "locked.txt", bytes(1));
        row("Download/fliq/q", "locked.txt", bytes(1));
        row("Download/fliq/q", "broken.txt", bytes(1));
        String locked = row("Download/fliq/r", "locked.txt", bytes(1));
        Map<String, Object> out = ok("deleteMediaItems", args("targets", list("Download/fliq/p", "Download/fliq/q", locked)));
        assertEquals(list(list(), list("Download/fliq/p", locked), list("Download/fliq/q")),
                list(out.get("deleted"), out.get("needsRequest"), out.get("failed")));
    }

    // Sorted by folder and name; sizes from the descriptor when the row has none.
    @Test
    public void listMediaFolderSortsAndSizes() throws Exception {
        start();
        row("Download/fliq/abc", "z.txt", bytes(3));
        row("Download/fliq/abc/sub", "b.txt", bytes(4));
        row("Download/fliq/abc", "a.txt", bytes(5));
        row("Download/fliq/abc", "y.txt", bytes(6), "_size", 99);
        List<Map<String, Object>> files = ok("listMediaFolder", args("relativePath", "Download/fliq/abc"));
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> f : files) seen.add(f.get("relativeFolder") + "" + f.get("name") + "=" + f.get("size"));
        assertEquals(list("abc/a.txt=5", "abc/y.txt=99", "abc/z.txt=3", "abc/sub/b.txt=4"), seen);
        assertNull(ok("listMediaFolder", args("relativePath", "Download/other/abc")));
    }

    // The readChunk rule: max clamped to 1..1048576 (256 KiB default), null at the end.
    @Test
    public void readOpensChunksAndCloses() throws Exception {
        start();
        byte[] data = bytes(1400001);
        Map<String, Object> open = ok("openRead", args("target", file("data.bin", data), "offset", 1));
        assertEquals(true, open.get("seeked"));
        Object handle = open.get("handle");
        assertArrayEquals(new byte[]{data[1]}, ok("readChunk", args("handle", handle, "max", 0)));
        assertArrayEquals(Arrays.copyOfRange(data, 2, 262146), ok("readChunk", args("handle", handle)));
        assertEquals(1048576, ((byte[]) ok("readChunk", args("handle", handle, "max", 5000000))).length);
        assertEquals(1400001 - 2 - 262144 - 1048576, ((byte[]) ok("readChunk", args("handle", handle, "max", 5000000))).length);
        assertNull(ok("readChunk", args("handle", handle)));
        assertNull(ok("closeRead", args("handle", handle)));
        assertEquals("native read handle " + handle + " is closed", error("readChunk", args("handle", handle)));
    }

    // Offsets: seek, else skip; the end itself opens, past it fails, negative is refused.
    @Test
    public void openReadSeekOrSkip() throws Exception {
        start();
        byte[] data = bytes(200000);
        String path = file("big.bin", data);
        Map<String, Object> skipped = ok("openRead", args("target", path, "offset", 150000, "seek", false));
        assertEquals(false, skipped.get("seeked"));
        assertArrayEquals(Arrays.copyOfRange(data, 150000, 200000), ok("readChunk", args("handle", skipped.get("handle"))));
        assertEquals(false, ((Map<?, ?>) ok("openRead", args("target", path))).get("seeked"));
        Map<String, Object> atEnd = ok("openRead", args("target", path, "offset", 200000));
        assertEquals(true, atEnd.get("seeked"));
        assertNull(ok("readChunk", args("handle", atEnd.get("handle"))));
        assertEquals("native offset 200001 is past the end (200000)", error("openRead", args("target", path, "offset", 200001)));
        assertEquals("native offset 200001 is past the end", error("openRead", args("target", path, "offset", 200001, "seek", false)));
        assertEquals("native negative offset", error("openRead", args("target", path, "offset", -1)));
    }

    // Whole bytes, or a JPEG that fits maxSide.
    @Test
    public void readBytesWholeOrThumbnail() throws Exception {
        start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB), "png", png);
        String uri = row("Download/fliq/img", "p.png", png.toByteArray(), "mime_type", "image/png");
        assertArrayEquals(png.toByteArray(), ok("readBytes", args("target", uri)));
        assertArrayEquals(bytes(70), ok("readBytes", args("target", file("a.bin", bytes(70)), "maxSide", 0)));
        byte[] thumb = ok("readBytes", args("target", uri, "maxSide", 20));
        assertEquals("JPEG", ImageIO.getImageReaders(ImageIO.createImageInputStream(new ByteArrayInputStream(thumb))).next().getFormatName());
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(thumb));
        assertEquals(list(20, 10), list(image.getWidth(), image.getHeight()));
    }

    // What the launch intent shared.
    @Test
    public void sharedFilesOfTheLaunchIntent() throws Exception {
        File shared = write(ext("Download/in.txt"), bytes(12));
        start(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared)).setType("*/*"));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/j/q")));
        List<Map<String, Object>> files = ok("sharedFiles", null);
        assertEquals(1, files.size());
        Map<String, Object> f = files.get(0);
        assertEquals(list(Uri.fromFile(shared).toString(), "in.txt", 12L, "text/plain"), list(f.get("uri"), f.get("name"), f.get("size"), f.get("mimeType")));
    }

    Reply pick(String folder) {
        Reply r = send("pickFolder", null);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, started.intent.getAction());
        activity.onActivityResult(started.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3A" + folder)));
        waitFor(r);
        return r;
    }

    static List<String> listed(Reply r, Object skipped) {
        Map<String, Object> tree = (Map<String, Object>) r.value;
        assertEquals(skipped, tree.get("skipped"));
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> f : (List<Map<String, Object>>) tree.get("files")) seen.add(f.get("relativeFolder") + "/" + f.get("name") + "=" + f.get("size"));
        return seen;
    }

    // One picker at a time; cancel answers null; the tree comes back listed and sorted.
    @Test
    public void pickFolderListsTheTree() throws Exception {
        start();
        write(ext("Pick/b.txt"), bytes(3));
        write(ext("Pick/a.txt"), bytes(4));
        write(ext("Pick/sub/c.txt"), bytes(5));
        write(ext("Pick/.hidden"), bytes(1));
        Reply first = send("pickFolder", null);
        assertEquals("busy a folder picker is already open", error("pickFolder", null));
        activity.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(first.done);
        assertNull(first.value);
        Reply r = pick("Pick");
        assertEquals("Pick", ((Map<?, ?>) r.value).get("name"));
        assertEquals(list("Pick/a.txt=4", "Pick/b.txt=3", "Pick/sub/c.txt=5"), listed(r, 0));
    }

    /** ".gdoc" rows are virtual; ".pipe" rows have no size and won't open. */
    public static class VirtualDocuments extends ExternalStorageDocumentsProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            Cursor in = super.query(uri, projection, selection, args, sort);
            if (in == null || projection.length < 6) return in;
            MatrixCursor out = new MatrixCursor(projection);
            while (in.moveToNext()) {
                Object[] row = new Object[6];
                for (int i = 0; i < 6; i++) row[i] = in.isNull(i) ? null : in.getString(i);
                if (row[1].toString().endsWith(".gdoc")) row[5] = 0x200;
                if (row[1].toString().endsWith(".pipe")) row[3] = null;
                out.addRow(row);
            }
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            if (uri.toString().endsWith(".pipe")) throw new FileNotFoundException("pipe");
            return super.openFile(uri, mode);
        }
    }

    // listTree: rows without bytes skipped; 500 files pass, 501 are too_many; no listing is io.
    @Test
    public void listTreeSkipsAndLimits() throws Exception {
        start();
        install(VirtualDocuments.class, "com.android.externalstorage.documents");
        for (String name : new String[]{"a.gdoc", "b.pipe", "c.txt"}) write(ext("Odd/" + name), bytes(1));
        assertEquals(list("Odd/c.txt=1"), listed(pick("Odd"), 2));
        for (int i = 0; i < 500; i++) write(ext("Many/d" + i % 3 + "/f" + i), bytes(1));
        assertEquals(500, listed(pick("Many"), 0).size());
        write(ext("Many/last"), bytes(1));
        Reply tooMany = pick("Many");
        assertEquals("too_many more than 500 files", tooMany.code + " " + tooMany.message);
        Reply io = pick("Gone");
        assertEquals("io cannot list Folder", io.code + " " + io.message);
    }

    // The prompt for a folder's entries answers deleted / denied; none to ask: unavailable.
    @Test
    public void requestDeleteShowsThePrompt() throws Exception {
        start();
        String uri = row("Download/fliq/del", "x.txt", bytes(1));
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            Reply r = send("requestDeleteMediaItems", args("targets", list("Download/fliq/del")));
            IntentForResult prompt = null;
            for (int i = 0; i < 500 && (prompt = shadowOf(activity).getNextStartedActivityForResult()) == null; i++) AppStart.idle(10);
            assertEquals(4298, prompt.requestCode);
            assertEquals(uri, ((ClipData) prompt.intent.getParcelableExtra("clip_data")).getItemAt(0).getUri().toString());
            assertFalse(r.done);
            activity.onActivityResult(4298, result, null);
            assertEquals(result == Activity.RESULT_OK ? "deleted" : "denied", r.value);
        }
        assertEquals("unavailable", ok("requestDeleteMediaItems", args("targets", list("Pictures/x", "Download/fliq/none"))));
    }
}

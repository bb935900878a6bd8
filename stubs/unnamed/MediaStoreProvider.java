// Stand-in for Android's MediaStore provider (authority "media"), which Robolectric lacks: the
// downloads, images, video, audio and file collections of one table in SQLite, with each row's
// bytes in a file under external storage at relative_path/_display_name.
package unnamed;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT,"
                + " relative_path TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, is_pending INTEGER DEFAULT 0, _data TEXT)");
        return true;
    }

    /** The rows a URI names: its collection's rows, or one row when it ends with an id. */
    static String scope(Uri uri, List<String> args) {
        List<String> segments = uri.getPathSegments();
        String collection = segments.size() > 1 ? segments.get(1) : "file";
        String last = uri.getLastPathSegment();
        String where;
        if (collection.equals("downloads")) {
            where = "relative_path LIKE 'Download/%'";
        } else if (collection.equals("file")) {
            where = "1";
        } else {
            where = "mime_type LIKE ?";
            args.add(collection.replace("images", "image") + "/%");
        }
        if (last != null && last.matches("\\d+")) {
            where += " AND _id = ?";
            args.add(last);
        }
        return where;
    }

    static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        String where = scope(uri, args);
        if (selection == null) return where;
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        return where + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String relativePath = row.getAsString("relative_path");
        if (relativePath == null) relativePath = Environment.DIRECTORY_DOWNLOADS;
        if (!relativePath.endsWith("/")) relativePath += "/";
        row.put("relative_path", relativePath);
        File file = new File(new File(Environment.getExternalStorageDirectory(), relativePath), row.getAsString("_display_name"));
        row.put("_data", file.getPath());
        long now = System.currentTimeMillis() / 1000;
        row.put("date_added", now);
        row.put("date_modified", now);
        long id = db.insert("files", null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        int count = db.update("files", values, where, args.toArray(new String[0]));
        // A finished entry is scanned: its size and time come from the file.
        try (Cursor cursor = db.query("files", new String[]{"_id", "_data"}, where, args.toArray(new String[0]), null, null, null)) {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(1));
                if (!file.exists()) continue;
                ContentValues scanned = new ContentValues();
                scanned.put("_size", file.length());
                scanned.put("date_modified", file.lastModified() / 1000);
                db.update("files", scanned, "_id = ?", new String[]{cursor.getString(0)});
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        try (Cursor cursor = db.query("files", new String[]{"_data"}, where, args.toArray(new String[0]), null, null, null)) {
            while (cursor.moveToNext()) new File(cursor.getString(0)).delete();
        }
        return db.delete("files", where, args.toArray(new String[0]));
    }

    /** The system's delete prompt: a pending intent for the confirmation screen of the URIs. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method)) return super.call(method, arg, extras);
        Intent prompt = new Intent("android.provider.action.DELETE_REQUEST").putExtras(extras);
        Bundle out = new Bundle();
        out.putParcelable("result", PendingIntent.getActivity(getContext(), 0, prompt, PendingIntent.FLAG_IMMUTABLE));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = null;
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor.moveToFirst()) path = cursor.getString(0);
        }
        if (path == null) throw new FileNotFoundException(uri.toString());
        File file = new File(path);
        if (!mode.equals("r")) file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}

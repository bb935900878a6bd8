// Stand-in for androidx.core's FileProvider: a ContentProvider that serves the files under the
// roots of the paths xml named by its meta-data (files-path, cache-path, external-path) as
// content URIs of its authority.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PathStrategy;

public class FileProvider extends ContentProvider {
    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    private PathStrategy strategy;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // androidx rejects a provider that is exported or lacks grantUriPermissions with a
        // SecurityException here; this stub attaches without checking either.
        strategy = getPathStrategy(0, context, info.authority.split(";")[0]);
    }

    /**
     * The path strategy of an authority, read from the paths xml (resourceId 0: the provider's meta-data).
     * Read on each call, not cached: the roots follow the context's current directories.
     */
    public static PathStrategy getPathStrategy(int resourceId, Context context, String authority) {
        try {
            return parse(resourceId, context, authority);
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS + " meta-data", e);
        }
    }

    private static PathStrategy parse(int resourceId, Context context, String authority) throws Exception {
        XmlResourceParser in;
        if (resourceId != 0) {
            in = context.getResources().getXml(resourceId);
        } else {
            PackageManager pm = context.getPackageManager();
            ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
            if (info == null) throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
            in = info.loadXmlMetaData(pm, META_DATA_FILE_PROVIDER_PATHS);
        }
        if (in == null) throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");

        PathStrategy strategy = new PathStrategy(authority);
        for (int type; (type = in.next()) != XmlPullParser.END_DOCUMENT; ) {
            if (type != XmlPullParser.START_TAG) continue;
            String tag = in.getName();
            File base = null;
            if ("files-path".equals(tag)) base = context.getFilesDir();
            else if ("cache-path".equals(tag)) base = context.getCacheDir();
            else if ("external-path".equals(tag)) base = Environment.getExternalStorageDirectory();
            // Tags other than these three, such as root-path or external-files-path, are skipped
            // here, though androidx maps them to roots.
            if (base == null) continue;
            String path = in.getAttributeValue(null, "path");
            strategy.addRoot(in.getAttributeValue(null, "name"), path == null ? base : new File(base, path));
        }
        in.close();
        return strategy;
    }

    /** The path without a trailing '/'. */
    public static String removeTrailingSlash(String path) {
        return path.length() > 0 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        try {
            return strategy.getFileForUri(uri);
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        if (projection == null) projection = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(projection, 1);
        Object[] row = new Object[projection.length];
        // Columns other than display name and size stay in this stub's cursor with null values,
        // while androidx leaves them out of its cursor.
        for (int i = 0; i < projection.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(projection[i])) row[i] = file.getName();
            else if (OpenableColumns.SIZE.equals(projection[i])) row[i] = file.length();
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1));
        return mime != null ? mime : "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return fileFor(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }
}

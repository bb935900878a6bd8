// Stand-in for androidx.core FileProvider's path strategy: the named roots of a paths xml and the
// authority their content URIs use.
package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class PathStrategy {
    public final String authority;
    public final HashMap<String, File> roots = new HashMap<>();

    public PathStrategy(String authority) {
        this.authority = authority;
    }

    public void addRoot(String name, File root) throws IOException {
        roots.put(name, root.getCanonicalFile());
    }

    /** The file a content URI "/name/relative/path" names; only files under the named root. */
    public File getFileForUri(Uri uri) throws IOException {
        String path = uri.getEncodedPath().substring(1);
        int split = path.indexOf('/');
        File root = split < 0 ? null : roots.get(Uri.decode(path.substring(0, split)));
        if (root == null) throw new IllegalArgumentException("Unable to find configured root for " + uri);
        File file = new File(root, Uri.decode(path.substring(split + 1))).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath() + "/")) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return file;
    }
}

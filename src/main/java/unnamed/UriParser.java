package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Turns the bytes loaded from a URI into an object. */
public interface UriParser {
    Object parse(Uri uri, InputStream input) throws IOException;
}

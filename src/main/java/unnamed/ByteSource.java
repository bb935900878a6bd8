package unnamed;

import android.net.Uri;

import java.io.IOException;

/** A source of bytes for a request; read answers -1 at the end of the data. */
public interface ByteSource {
    long open(DataRequest request) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    /** The URI being read, or null when not open. */
    Uri getUri();

    void close() throws IOException;
}

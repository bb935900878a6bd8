/*
 * Adapts a ByteSource to InputStream: single-byte reads go through the array read, and open and
 * close each reach the source at most once.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Reads a ByteSource as an InputStream; the source is opened once, on open or the first read. */
public final class SourceInputStream extends InputStream {
    private final ByteSource source;
    private final DataRequest request;
    private final byte[] single = new byte[1];
    private boolean opened;
    private boolean closed;

    public SourceInputStream(ByteSource source, DataRequest request) {
        this.source = source;
        this.request = request;
    }

    public void open() throws IOException {
        if (!opened) {
            source.open(request);
            opened = true;
        }
    }

    @Override
    public int read() throws IOException {
        // Masking maps the signed byte to 0–255, so only the end of the stream yields -1.
        return read(single, 0, 1) == -1 ? -1 : single[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // A zero-length read returns before opening, so it never opens the source.
        if (length == 0) {
            return 0;
        }
        open();
        // The source's own count or end marker is returned unchanged.
        return source.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (!closed) {
            source.close();
            closed = true;
        }
    }
}

/*
 * Wraps a ByteSource and adds the byte count of each successful read to bytesRead; open, getUri
 * and close pass straight to the upstream source.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

/** Passes reads to the upstream source and counts the bytes read. */
public final class CountingDataSource implements ByteSource {
    public final ByteSource upstream;
    /**
     * Running total that open does not reset, so it keeps growing across every request opened on
     * this source.
     */
    public long bytesRead;

    public CountingDataSource(ByteSource upstream) {
        this.upstream = upstream;
    }

    @Override
    public long open(DataRequest request) throws IOException {
        return upstream.open(request);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = upstream.read(buffer, offset, length);
        // A return of -1 marks the end of input and is not added; reads returning 100, 50 and -1
        // leave bytesRead at 150.
        if (read != -1) {
            bytesRead += read;
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }
}

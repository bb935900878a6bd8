/*
 * A load task that reads one data request through a byte-counting wrapper and passes the opened
 * stream and its URI to a parser. The parsed object goes into the volatile result field so another
 * thread can read it once load returns.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public final class UriLoader implements LoadTask {
    public final long loadId;
    public final CountingDataSource dataSource;
    public final UriParser parser;
    public final DataRequest dataSpec;
    public final int priority;
    public volatile Object result;

    public UriLoader(ByteSource dataSource, DataRequest dataSpec, int priority, UriParser parser) {
        this.dataSource = new CountingDataSource(dataSource);
        this.dataSpec = dataSpec;
        this.priority = priority;
        this.parser = parser;
        // Each instance takes the next value of a shared counter, so ids are distinct within the
        // process.
        this.loadId = LoadIds.counter.getAndIncrement();
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void load() throws IOException {
        // Resetting the count means a repeated load reports only the bytes of the latest attempt.
        this.dataSource.bytesRead = 0L;
        SourceInputStream inputStream = new SourceInputStream(this.dataSource, this.dataSpec);
        try {
            inputStream.open();
            CountingDataSource source = this.dataSource;
            Uri uri = source.upstream.getUri();
            // Forces a NullPointerException here if the source has no URI, before the parser is
            // called.
            uri.getClass();
            this.result = this.parser.parse(uri, inputStream);
        } finally {
            // The stream is closed even when opening or parsing throws; in that case result keeps
            // its previous value.
            MathUtil.closeQuietly(inputStream);
        }
    }
}

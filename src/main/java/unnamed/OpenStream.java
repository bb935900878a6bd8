package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

// An open read: the stream and, when it reads a seeked descriptor, that descriptor.
public final class OpenStream implements Closeable {
    public final InputStream stream;
    public final ParcelFileDescriptor descriptor;

    public OpenStream(InputStream stream, ParcelFileDescriptor descriptor) {
        this.stream = stream;
        this.descriptor = descriptor;
    }

    @Override
    public void close() throws IOException {
        try {
            stream.close();
        } finally {
            if (descriptor != null) {
                descriptor.close();
            }
        }
    }
}

/*
 * Robolectric shadows for media reads over file descriptors. SeekingOs gives Os.lseek a real file
 * position to move, and Decoder sends ImageDecoder's descriptor path through its stream path and
 * derives sampled sizes from the decoder's own width and height.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.util.Size;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowOs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Fills gaps of Robolectric 4.18 (Android 15, legacy graphics) that the media jobs reach. */
public final class MediaShadows {
    private MediaShadows() {
    }

    /** Os.lseek moves the descriptor (Robolectric's only records the offset); a pipe can't seek. */
    @Implements(Os.class)
    public static class SeekingOs {
        @Implementation
        protected static long lseek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
            try {
                // The channel of a stream over the same descriptor shares its file position, so
                // moving the channel moves the descriptor.
                FileChannel channel = new FileInputStream(fd).getChannel();
                // Base by whence: SEEK_SET counts from 0, SEEK_CUR from the current position, and
                // any other value from the file size; e.g. SEEK_END with offset -10 on a 100-byte
                // file lands at 90.
                long base = whence == OsConstants.SEEK_SET ? 0 : whence == OsConstants.SEEK_CUR ? channel.position() : channel.size();
                return channel.position(base + offset).position();
            } catch (IOException e) {
                // A pipe's channel can't be positioned; the IOException becomes ESPIPE, as lseek
                // reports for a pipe.
                throw new ErrnoException("lseek", OsConstants.ESPIPE);
            }
        }

        @Implementation
        protected static long sysconf(int name) {
            // Forwards to ShadowOs, so sysconf keeps that answer while this class shadows Os.
            return ReflectionHelpers.callStaticMethod(ShadowOs.class, "sysconf", ClassParameter.from(int.class, name));
        }
    }

    /** ContentResolver.loadThumbnail decodes a descriptor (as a stream here) and asks the sampled size. */
    @Implements(ImageDecoder.class)
    public static class Decoder extends ShadowImageDecoder {
        @RealObject ImageDecoder real;

        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            return ReflectionHelpers.callStaticMethod(ImageDecoder.class, "createFromStream",
                    ClassParameter.from(InputStream.class, new FileInputStream(fd)), ClassParameter.from(boolean.class, true),
                    ClassParameter.from(boolean.class, preferAnimation), ClassParameter.from(ImageDecoder.Source.class, src));
        }

        @Implementation
        protected Size getSampledSize(int sampleSize) {
            int width = ReflectionHelpers.getField(real, "mWidth");
            int height = ReflectionHelpers.getField(real, "mHeight");
            // Each side is divided by sampleSize and kept at 1 or more: a 100x50 image at
            // sampleSize 4 gives 25x12, at 64 gives 1x1.
            return new Size(Math.max(1, width / sampleSize), Math.max(1, height / sampleSize));
        }
    }
}

/*
 * Serializes a duration and a cue list into one byte array through DataOutputStream, in big-endian
 * order.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

// Sample bytes for cues: duration, count, then each cue as modified UTF-8.
public final class CueCodec {
    public static byte[] encode(long durationUs, List<String> cues) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeLong(durationUs);
            out.writeInt(cues.size());
            for (String cue : cues) {
                // writeUTF writes a 2-byte length and then the bytes; with duration plus cues "a"
                // and "bc", the output is 8 + 4 + 3 + 4 = 19 bytes.
                out.writeUTF(cue);
            }
        } catch (IOException e) {
            // writeUTF throws an IOException for a cue longer than 65535 encoded bytes, and it
            // surfaces here unchecked.
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}

package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

// Turns cues into samples and writes those at or after the seek time to the output.
public final class CueSampleExtractor {
    public final List<CueSample> samples = new ArrayList<>();
    public long seekTimeUs = TimedCues.TIME_UNSET;
    private final DataOutputStream output;

    public CueSampleExtractor(OutputStream output) {
        this.output = new DataOutputStream(output);
    }

    /** Writes time, size and bytes of the sample. */
    public void writeSample(CueSample sample) {
        try {
            output.writeLong(sample.timeUs);
            output.writeInt(sample.data.length);
            output.write(sample.data);
            output.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

/*
 * Describes a PCM input stream and derives its bytes per frame from encoding and channel count.
 */
package unnamed;

/** A PCM stream's sample rate, channel count and encoding (android.media.AudioFormat values). */
public final class InputFormat {
    /**
     * Marks an unknown format; -1 is not a PCM encoding, so bytesPerFrame is -1 too.
     */
    public static final InputFormat NOT_SET = new InputFormat(-1, -1, -1);

    public final int sampleRate;
    public final int channelCount;
    public final int encoding;
    public final int bytesPerFrame;

    public InputFormat(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
        // Non-PCM encodings get -1; e.g. PCM_16BIT (2) in stereo gives 2 * 2 = 4 bytes per frame.
        this.bytesPerFrame = MathUtil.isPcmEncoding(encoding) ? bytesPerSample(encoding) * channelCount : -1;
    }

    private static int bytesPerSample(int encoding) {
        switch (encoding) {
            case 3: return 1;  // PCM_8BIT
            case 2: return 2;  // PCM_16BIT
            case 21: return 3; // PCM_24BIT_PACKED
            // Only reached for the PCM encodings 4 and 22, both four bytes per sample.
            default: return 4; // PCM_FLOAT, PCM_32BIT
        }
    }

    @Override
    public String toString() {
        return "InputFormat[sampleRate=" + sampleRate + ", channelCount=" + channelCount + ", encoding=" + encoding + "]";
    }
}

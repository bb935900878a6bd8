/*
 * One cue sample: its time in microseconds and its bytes.
 */
package unnamed;

public final class CueSample {
    public final long timeUs;
    public final byte[] data;

    public CueSample(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}

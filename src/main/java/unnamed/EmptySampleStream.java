/*
 * Sample stream that never holds samples: it is always ready, maybeThrowError does nothing, and
 * skipping reports zero samples.
 */
package unnamed;

public final class EmptySampleStream implements MediaSampleStream {
    @Override
    public void maybeThrowError() {
    }

    // Always reports end of stream.
    @Override
    public int readData(FormatSlot formatSlot, SampleBuffer buffer, int readFlags) {
        buffer.flags = 4;
        return -4;
    }

    @Override
    public int skipData(long positionUs) {
        // There is nothing to skip, so the skipped count is 0 whatever positionUs is.
        return 0;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}

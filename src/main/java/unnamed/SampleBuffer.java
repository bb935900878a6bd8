package unnamed;

/** A sample read from a stream; flag 4 marks the end of the stream. */
public final class SampleBuffer {
    public int flags;
}

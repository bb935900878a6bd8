package unnamed;

// The clock a VideoCodec times frames by.
public interface FrameClock {
}

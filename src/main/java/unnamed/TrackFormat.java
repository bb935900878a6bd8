package unnamed;

// The format of a video track a VideoCodec takes.
public interface TrackFormat {
}

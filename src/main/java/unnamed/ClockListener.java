package unnamed;

// Told of a VideoCodec's clock events.
public interface ClockListener {
}

package unnamed;

// Holds the latest value it received.
public final class Receiver {
    public volatile Object value;
}

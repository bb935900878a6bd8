package unnamed;

// Makes a transport for a named log source that sends events with the given encoding and transformer.
public interface TransportSource {
    Object transportFor(String name, PayloadEncoding encoding, ValueTransformer transformer);
}

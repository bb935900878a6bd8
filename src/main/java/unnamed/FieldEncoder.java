package unnamed;

// Encodes an object into an encoder context.
public interface FieldEncoder {
    void encode(Object value, Object context);
}

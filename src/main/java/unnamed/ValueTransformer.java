package unnamed;

// Turns a value into the form a transport sends (for example bytes).
public interface ValueTransformer {
    Object apply(Object value);
}

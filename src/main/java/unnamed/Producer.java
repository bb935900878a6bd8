package unnamed;

// Work that produces a value (null when it only has effects).
public interface Producer {
    Object call();
}

package unnamed;

// The parts a CompositeKey is built from.
public final class KeyBuilder {
    public Object name;
    public Object type;
    public Object tag;
    public Object kind;
}

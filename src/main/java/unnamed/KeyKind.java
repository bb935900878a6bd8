package unnamed;

// The kind part of a CompositeKey.
public interface KeyKind {
}

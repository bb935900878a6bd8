package unnamed;

// The type part of a CompositeKey.
public interface KeyType {
}

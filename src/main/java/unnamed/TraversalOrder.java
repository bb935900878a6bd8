package unnamed;

// The order in which FileWalker gives a tree's entries.
public enum TraversalOrder {
    // Every directory after its contents.
    BOTTOM_UP
}

package unnamed;

// Where a PreviewController shows its frames.
public interface PreviewTarget {
}

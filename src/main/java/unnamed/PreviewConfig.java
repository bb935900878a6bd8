package unnamed;

// The settings a PreviewController starts with.
public interface PreviewConfig {
}

package unnamed;

// Told of a started preview's events.
public interface PreviewCallback {
}

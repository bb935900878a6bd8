package unnamed;

/** Makes the child sources a media source may need while it prepares. */
public interface SourceFactory {
}

package unnamed;

// One entry of a media file's metadata (AlternateGroup is one).
public interface MetadataItem {
}

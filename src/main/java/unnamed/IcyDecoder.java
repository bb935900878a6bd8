package unnamed;

// ICY stream metadata decoder.
public final class IcyDecoder implements MetadataDecoder {
}

package unnamed;

// Metadata decoder factory: whether a format is supported.
public interface MetadataDecoderFactory {
    boolean supportsFormat(Format format);
}

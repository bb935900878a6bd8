package unnamed;

// SCTE-35 splice information decoder.
public final class SpliceInfoDecoder implements MetadataDecoder {
}

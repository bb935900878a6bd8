package unnamed;

// A metadata decoder made by MediaDocumentProvider.createDecoder.
public interface MetadataDecoder {
}

package unnamed;

// Where a FieldEncoder writes its fields.
public interface FieldEncoderContext {
}

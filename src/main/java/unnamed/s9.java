package unnamed;

// Encoder that MediaDocumentProvider.configure registers for a value class and its implementation.
public final class s9 {
    public static final s9 a = new s9();
}

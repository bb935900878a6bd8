package unnamed;

// Encoder that MediaDocumentProvider.configure registers for a value class and its implementation.
public final class r9 {
    public static final r9 a = new r9();
}

package unnamed;

// Encoder that MediaDocumentProvider.configure registers for a value class and its implementation.
public final class n9 {
    public static final n9 a = new n9();
}

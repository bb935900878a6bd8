package unnamed;

// Encoder that MediaDocumentProvider.configure registers for a value class and its implementation.
public final class o9 {
    public static final o9 a = new o9();
}

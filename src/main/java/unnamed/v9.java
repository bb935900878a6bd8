package unnamed;

// Encoder that MediaDocumentProvider.configure registers for a value class and its implementation.
public final class v9 {
    public static final v9 a = new v9();
}

package unnamed;

// Encoder that MediaDocumentProvider.configure registers for a value class and its implementation.
public final class t9 {
    public static final t9 a = new t9();
}

package unnamed;

// Encoder that MediaDocumentProvider.configure registers for a value class and its implementation.
public final class q9 {
    public static final q9 a = new q9();
}

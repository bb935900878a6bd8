package unnamed;

// Encoder that MediaDocumentProvider.configure registers for a value class and its implementation.
public final class p9 {
    public static final p9 a = new p9();
}

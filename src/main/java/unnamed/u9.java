package unnamed;

// Encoder that MediaDocumentProvider.configure registers for a value class and its implementation.
public final class u9 {
    public static final u9 a = new u9();
}

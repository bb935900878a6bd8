package unnamed;

// Encoder that MediaDocumentProvider.configure registers for a value class and its implementation.
public final class m9 {
    public static final m9 a = new m9();
}

package unnamed;

// The value MediaDocumentProvider.b gives: a fresh one per call.
public final class y91 {
    public static y91 k() {
        return new y91();
    }
}

package unnamed;

// A log-request value type; MediaDocumentProvider.configure registers its encoder by this class.
public final class ub {
}

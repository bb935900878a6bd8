package unnamed;

// The ha2 that MediaDocumentProvider.c gives.
public final class q71 implements ha2 {
}

package unnamed;

// TTML subtitle parser.
public final class q72 implements g12 {
}

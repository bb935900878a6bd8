package unnamed;

// SubRip subtitle parser.
public final class u02 implements g12 {
}

package unnamed;

// ICY stream metadata decoder.
public final class ks0 implements uc3 {
}

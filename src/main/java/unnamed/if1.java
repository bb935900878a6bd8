package unnamed;

// Subtitle parser built with a kind; kind 27 parses WebVTT.
public final class if1 implements g12 {
    public final int kind;

    public if1(int kind) {
        this.kind = kind;
    }
}

package unnamed;

// Subtitle parser built with a kind; kind 1 parses MP4 WebVTT.
public final class rs0 implements g12 {
    public final int kind;

    public rs0(int kind) {
        this.kind = kind;
    }
}

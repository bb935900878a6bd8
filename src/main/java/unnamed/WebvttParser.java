package unnamed;

// Subtitle parser built with a kind; kind 27 parses WebVTT.
public final class WebvttParser implements SubtitleParser {
    public final int kind;

    public WebvttParser(int kind) {
        this.kind = kind;
    }
}

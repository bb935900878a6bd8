package unnamed;

// Subtitle parser built with a kind; kind 1 parses MP4 WebVTT.
public final class Mp4WebvttParser implements SubtitleParser {
    public final int kind;

    public Mp4WebvttParser(int kind) {
        this.kind = kind;
    }
}

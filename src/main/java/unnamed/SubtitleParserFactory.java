package unnamed;

// Subtitle decoder factory: which formats it takes, the parser for one, and how its cues replace earlier ones.
public interface SubtitleParserFactory {
    SubtitleParser createParser(Format format);

    boolean supportsFormat(Format format);

    int getCueReplacementBehavior(Format format);
}

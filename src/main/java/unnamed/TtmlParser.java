package unnamed;

// TTML subtitle parser.
public final class TtmlParser implements SubtitleParser {
}

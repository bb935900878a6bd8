package unnamed;

// SubRip subtitle parser.
public final class SubripParser implements SubtitleParser {
}

package unnamed;

// A subtitle parser made by a decoder factory.
public interface SubtitleParser {
}

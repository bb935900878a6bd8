package unnamed;

import java.util.List;

// 3GPP timed text (tx3g) subtitle parser, set up from the format's initialization data.
public final class Tx3gParser implements SubtitleParser {
    public final List<byte[]> initializationData;

    public Tx3gParser(List<byte[]> initializationData) {
        this.initializationData = initializationData;
    }
}

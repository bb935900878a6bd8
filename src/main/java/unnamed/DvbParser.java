package unnamed;

import java.util.List;

// DVB subtitle parser, set up from the format's initialization data.
public final class DvbParser implements SubtitleParser {
    public final List<byte[]> initializationData;

    public DvbParser(List<byte[]> initializationData) {
        this.initializationData = initializationData;
    }
}

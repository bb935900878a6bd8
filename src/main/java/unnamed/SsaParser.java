package unnamed;

import java.util.List;

// SSA/ASS subtitle parser, set up from the format's initialization data.
public final class SsaParser implements SubtitleParser {
    public final List<byte[]> initializationData;

    public SsaParser(List<byte[]> initializationData) {
        this.initializationData = initializationData;
    }
}

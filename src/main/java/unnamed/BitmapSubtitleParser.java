package unnamed;

import java.util.List;

// Bitmap subtitle parser: kind 18 parses PGS; built from initialization data it parses VobSub.
public final class BitmapSubtitleParser implements SubtitleParser {
    public final int kind;
    public final List<byte[]> initializationData;

    public BitmapSubtitleParser(int kind) {
        this.kind = kind;
        this.initializationData = null;
    }

    public BitmapSubtitleParser(List<byte[]> initializationData) {
        this.kind = -1;
        this.initializationData = initializationData;
    }
}

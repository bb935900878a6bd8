package unnamed;

import java.util.List;

// Bitmap subtitle parser: kind 18 parses PGS; built from initialization data it parses VobSub.
public final class st1 implements g12 {
    public final int kind;
    public final List<byte[]> initializationData;

    public st1(int kind) {
        this.kind = kind;
        this.initializationData = null;
    }

    public st1(List<byte[]> initializationData) {
        this.kind = -1;
        this.initializationData = initializationData;
    }
}

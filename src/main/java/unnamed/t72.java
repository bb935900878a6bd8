package unnamed;

import java.util.List;

// 3GPP timed text (tx3g) subtitle parser, set up from the format's initialization data.
public final class t72 implements g12 {
    public final List<byte[]> initializationData;

    public t72(List<byte[]> initializationData) {
        this.initializationData = initializationData;
    }
}

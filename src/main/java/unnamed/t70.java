package unnamed;

import java.util.List;

// DVB subtitle parser, set up from the format's initialization data.
public final class t70 implements g12 {
    public final List<byte[]> initializationData;

    public t70(List<byte[]> initializationData) {
        this.initializationData = initializationData;
    }
}

package unnamed;

import java.util.List;

// SSA/ASS subtitle parser, set up from the format's initialization data.
public final class ey1 implements g12 {
    public final List<byte[]> initializationData;

    public ey1(List<byte[]> initializationData) {
        this.initializationData = initializationData;
    }
}

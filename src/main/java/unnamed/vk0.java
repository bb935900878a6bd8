package unnamed;

import java.util.List;

// A media format: its sample MIME type and its initialization data.
public final class vk0 {
    public final String n;
    public final List<byte[]> q;

    public vk0(String sampleMimeType, List<byte[]> initializationData) {
        this.n = sampleMimeType;
        this.q = initializationData;
    }
}

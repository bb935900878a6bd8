package unnamed;

import java.util.List;

// A media format: its sample MIME type and its initialization data.
public final class Format {
    public final String sampleMimeType;
    public final List<byte[]> initializationData;

    public Format(String sampleMimeType, List<byte[]> initializationData) {
        this.sampleMimeType = sampleMimeType;
        this.initializationData = initializationData;
    }
}

package unnamed;

// Metadata decoder built with a kind: 1 decodes event messages (emsg), 0 application information tables (AIT).
public final class EventMessageOrAitDecoder implements MetadataDecoder {
    public final int kind;

    public EventMessageOrAitDecoder(int kind) {
        this.kind = kind;
    }
}

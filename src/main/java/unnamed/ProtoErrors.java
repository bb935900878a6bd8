package unnamed;

// Messages of protobuf format errors.
public final class ProtoErrors {
    public static String invalidWireType() {
        return "Protocol message tag had invalid wire type.";
    }
}

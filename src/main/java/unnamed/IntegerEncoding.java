package unnamed;

// How a protobuf integer field is written.
public enum IntegerEncoding {
    DEFAULT
}

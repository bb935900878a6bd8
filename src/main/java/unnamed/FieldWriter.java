package unnamed;

// Writes message fields to its sink, a ProtoOutput.
public final class FieldWriter {
    public final ProtoOutput sink;

    public FieldWriter(ProtoOutput sink) {
        this.sink = sink;
    }

    public void writeBytes(int fieldNumber, ByteChunk value) {
        sink.writeBytes(fieldNumber, value);
    }
}

package unnamed;

// A parcel whose fields are written and read by id; keeps the caches it shares with its copies.
public abstract class VersionedParcel {
    public final TypeAdapter mReadAdapter;
    public final TypeAdapter mWriteAdapter;
    public final TypeAdapter mMapAdapter;

    public VersionedParcel(TypeAdapter readAdapter, TypeAdapter writeAdapter, TypeAdapter mapAdapter) {
        this.mReadAdapter = readAdapter;
        this.mWriteAdapter = writeAdapter;
        this.mMapAdapter = mapAdapter;
    }

    public abstract VersionedParcel copy();

    public abstract boolean skipToField(int fieldId);

    public abstract void writeField(int fieldId);
}

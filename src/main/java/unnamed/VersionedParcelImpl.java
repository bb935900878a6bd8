/*
 * Reads and writes versioned fields in a Parcel, with each field laid out as a size int, an id int
 * and then its data. writeField opens a new field and back-fills the size of the previous one.
 * skipToField hops from header to header between mPos and mEnd until it reaches the wanted id.
 * copy starts a nested reader whose region ends where the next field begins.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class VersionedParcelImpl extends VersionedParcel {
    public final SparseIntArray mFieldStarts = new SparseIntArray();
    public int mCurrentField = -1;
    public int mReadField = -1;
    public final Parcel mParcel;
    public final int mPos;
    public final int mEnd;
    public int mNextRead;
    public final String mPrefix;

    /**
     * Covers the parcel from its current position to its data size, with an empty prefix and fresh
     * adapters.
     */
    public VersionedParcelImpl(Parcel parcel) {
        this(parcel,
                parcel.dataPosition(),
                parcel.dataSize(),
                "",
                new TypeAdapter(0),
                new TypeAdapter(0),
                new TypeAdapter(0));
    }

    @Override
    public final VersionedParcelImpl copy() {
        Parcel parcel = this.mParcel;
        int dataPosition = parcel.dataPosition();
        int end = this.mNextRead;
        // mNextRead still equal to mPos means no header has been read, so the copy may run to the
        // parent's end. Otherwise it stops at the next field's start.
        if (end == this.mPos) {
            end = this.mEnd;
        }
        return new VersionedParcelImpl(
                parcel,
                dataPosition,
                end,
                TextFormat.appendWithIndent(new StringBuilder(), mPrefix, "  "),
                mReadAdapter,
                mWriteAdapter,
                mMapAdapter);
    }

    @Override
    public final boolean skipToField(int annotation) {
        while (true) {
            // At the end of the region, only the last read id decides the result.
            if (this.mNextRead >= this.mEnd) {
                return mReadField == annotation;
            }
            if (mReadField == annotation) {
                return true;
            }
            String value = String.valueOf(annotation);
            // Ids are compared as decimal strings, and the search gives up once the current id
            // sorts after the wanted one, e.g. at field 3 while looking for 2. The starting -1
            // sorts before any non-negative id.
            if (String.valueOf(mReadField).compareTo(value) > 0) {
                return false;
            }
            // Each field starts with its size followed by its id
            this.mParcel.setDataPosition(this.mNextRead);
            int fieldSize = this.mParcel.readInt();
            this.mReadField = this.mParcel.readInt();
            // The stored size counts from the start of the header, so adding it moves mNextRead to
            // the next header.
            this.mNextRead += fieldSize;
        }
    }

    @Override
    public final void writeField(int fieldId) {
        int previousField = this.mCurrentField;
        if (previousField >= 0) {
            // Go back and fill in the size of the previous field
            int fieldStart = this.mFieldStarts.get(previousField);
            int dataPosition = this.mParcel.dataPosition();
            this.mParcel.setDataPosition(fieldStart);
            // For a field started at offset 100 with data ending at 140, 40 is written at offset
            // 100. That size includes the 8 header bytes.
            this.mParcel.writeInt(dataPosition - fieldStart);
            this.mParcel.setDataPosition(dataPosition);
        }
        this.mCurrentField = fieldId;
        this.mFieldStarts.put(fieldId, this.mParcel.dataPosition());
        // A zero placeholder holds the size until the next writeField call patches it.
        this.mParcel.writeInt(0);
        this.mParcel.writeInt(fieldId);
    }

    public VersionedParcelImpl(
            Parcel parcel,
            int mPos,
            int mEnd,
            String mPrefix,
            TypeAdapter adapter,
            TypeAdapter adapter1,
            TypeAdapter adapter2) {
        super(adapter, adapter1, adapter2);
        mParcel = parcel;
        this.mPos = mPos;
        this.mEnd = mEnd;
        this.mNextRead = mPos;
        this.mPrefix = mPrefix;
    }
}

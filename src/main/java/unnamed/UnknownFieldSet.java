/*
 * Stores raw protobuf fields as parallel arrays of packed tags and values, which grow as fields
 * are added. Each tag holds the field number above three wire-type bits, and the wire type fixes
 * the value's Java type: Long for varint and fixed64, ByteChunk for length-delimited, a nested
 * UnknownFieldSet for groups, and Integer for fixed32. getSerializedSize and writeTo walk the
 * entries in insertion order.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSet {
    /**
     * Shared empty instance; it is not mutable, so addField on it throws.
     */
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);
    public int count;
    public boolean mutable;
    /**
     * -1 marks the size as not yet computed.
     */
    public int memoizedSize = -1;
    public int[] tags;
    public Object[] values;

    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    /**
     * Grows only when minCapacity exceeds the current array length. The new length is count plus
     * half of count, raised to minCapacity if smaller and never below 8. For example, count 10 in
     * length-10 arrays with minCapacity 11 gives length 15.
     */
    public final void ensureCapacity(int minCapacity) {
        int[] currentTags = this.tags;
        int capacity = currentTags.length;
        if (minCapacity > capacity) {
            int count = this.count;
            int half = count / 2;
            int newSize = half + count;
            if (newSize < minCapacity) {
                newSize = minCapacity;
            }
            int newLength = newSize < 8 ? 8 : newSize;
            this.tags = Arrays.copyOf(currentTags, newLength);
            this.values = Arrays.copyOf(this.values, newLength);
        }
    }

    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int dataSize = 0;
        int i = 0;
        while (true) {
            if (i < this.count) {
                int tag = this.tags[i];
                // For example, tag 26 splits into field 3 and wire type 2.
                int fieldNumber = tag >>> 3;
                int wireType = tag & 7;
                if (wireType != 0) {
                    if (wireType != 1) {
                        if (wireType == 2) {
                            dataSize += ProtoOutput.bytesFieldSize(fieldNumber, (ByteChunk) this.values[i]);
                        } else if (wireType != 3) {
                            if (wireType == 5) {
                                ((Integer) this.values[i]).intValue();
                                // fixed32 costs its tag size plus 4 bytes and fixed64 its tag size
                                // plus 8; the casts still fail with ClassCastException on a value
                                // of the wrong type.
                                dataSize += ProtoOutput.tagSize(fieldNumber) + 4;
                            } else {
                                // Wire types 4, 6 and 7 end up here and throw.
                                throw new IllegalStateException(ProtoErrors.invalidWireType());
                            }
                        } else {
                            // A group is bracketed by a start tag and an end tag, hence twice the
                            // tag size, plus the nested set's own size.
                            dataSize += (ProtoOutput.tagSize(fieldNumber) * 2) + ((UnknownFieldSet) this.values[i]).getSerializedSize();
                        }
                    } else {
                        ((Long) this.values[i]).longValue();
                        dataSize += ProtoOutput.tagSize(fieldNumber) + 8;
                    }
                } else {
                    // A varint's cost depends on the value's magnitude rather than a fixed width.
                    dataSize += ProtoOutput.tagSize(fieldNumber) + ProtoOutput.varintSize(((Long) this.values[i]).longValue());
                }
                i++;
            } else {
                // The result is cached, so later calls return it without recounting.
                this.memoizedSize = dataSize;
                return dataSize;
            }
        }
    }

    public final void addField(int key, Object value) {
        // Only sets built as mutable accept fields; EMPTY and other immutable sets throw.
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        ensureCapacity(this.count + 1);
        int i = this.count;
        this.tags[i] = key;
        this.values[i] = value;
        // Fields keep insertion order, and duplicate keys are stored as separate entries.
        this.count = i + 1;
    }

    public final void writeTo(FieldWriter output) throws IOException {
        // An empty set writes nothing and never touches the sink.
        if (this.count == 0) {
            return;
        }
        output.getClass();
        ProtoOutput stream = (ProtoOutput) output.sink;
        for (int i = 0; i < this.count; i++) {
            int tag = this.tags[i];
            Object value = this.values[i];
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType != 0) {
                if (wireType != 1) {
                    if (wireType != 2) {
                        if (wireType != 3) {
                            if (wireType == 5) {
                                stream.writeFixed32(fieldNumber, (Integer) value);
                            } else {
                                // An unknown wire type is reported through Checks.fail, and the
                                // method then returns, so later fields are not written.
                                Checks.fail(ProtoErrors.invalidWireType());
                                return;
                            }
                        } else {
                            // Groups are written as a start tag with wire type 3, then the nested
                            // fields, then an end tag with wire type 4.
                            stream.writeTag(fieldNumber, 3);
                            ((UnknownFieldSet) value).writeTo(output);
                            stream.writeTag(fieldNumber, 4);
                        }
                    } else {
                        // Length-delimited values go through the FieldWriter rather than the raw
                        // stream.
                        output.writeBytes(fieldNumber, (ByteChunk) value);
                    }
                } else {
                    stream.writeFixed64(fieldNumber, (Long) value);
                }
            } else {
                stream.writeUInt64(fieldNumber, ((Long) value).longValue());
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Equal sets need the same count, the same tags in the same order, and values equal
        // position by position; the same fields in another order are unequal.
        if (obj instanceof UnknownFieldSet) {
            UnknownFieldSet set = (UnknownFieldSet) obj;
            int count = this.count;
            if (count == set.count) {
                int[] tags = this.tags;
                int[] otherTags = set.tags;
                for (int i = 0; i < count; i++) {
                    if (tags[i] != otherTags[i]) {
                        return false;
                    }
                }
                Object[] values = this.values;
                Object[] otherValues = set.values;
                int valueCount = this.count;
                for (int i = 0; i < valueCount; i++) {
                    if (!values[i].equals(otherValues[i])) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the count, the tag sequence and the value sequence, each folded with factor 31,
        // so it agrees with equals, which compares the same three things.
        int hash = 17;
        int hash2 = (17 * 31 + this.count) * 31;
        int hash3 = 17;
        int i = 0;
        while (i < this.count) {
            hash3 = (hash3 * 31) + this.tags[i];
            i++;
        }
        int hash4 = (hash2 + hash3) * 31;
        int i2 = 0;
        while (i2 < this.count) {
            hash = (hash * 31) + this.values[i2].hashCode();
            i2++;
        }
        return hash4 + hash;
    }
}

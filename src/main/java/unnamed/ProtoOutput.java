/*
 * Builds protobuf wire bytes in an in-memory buffer. Each write method emits the tag and then the
 * value. The static size helpers compute the same lengths without writing anything, so a caller
 * can size a field in advance. toByteArray returns everything written so far.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

// Writes protobuf wire format into a byte buffer (varints, little-endian fixed ints, length-delimited bytes).
public final class ProtoOutput {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public static int varintSize(long value) {
        int size = 1;
        // Adds one byte for each further seven bits; example: 300 needs 9 bits, so its size is 2.
        // The unsigned shift makes any negative long take 10 bytes.
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int tagSize(int fieldNumber) {
        // The mask keeps the tag unsigned, so a field number whose shift sets the sign bit sizes
        // at 5 bytes instead of 10.
        return varintSize((fieldNumber << 3) & 0xFFFFFFFFL);
    }

    public static int bytesFieldSize(int fieldNumber, ByteChunk value) {
        return tagSize(fieldNumber) + varintSize(value.size()) + value.size();
    }

    private void writeVarint(long value) {
        while ((value & ~0x7FL) != 0) {
            // Each byte carries the low seven bits with the continuation bit set; example: 300
            // writes 0xAC, then 0x02.
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    private void writeLittleEndian(long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            // Least significant byte first.
            out.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    public void writeTag(int fieldNumber, int wireType) {
        // The wire type goes in the low three bits: 0 varint, 1 fixed 64-bit, 2 length-delimited,
        // 5 fixed 32-bit.
        writeVarint(((fieldNumber << 3) | wireType) & 0xFFFFFFFFL);
    }

    public void writeUInt64(int fieldNumber, long value) {
        writeTag(fieldNumber, 0);
        writeVarint(value);
    }

    public void writeFixed64(int fieldNumber, long value) {
        writeTag(fieldNumber, 1);
        writeLittleEndian(value, 8);
    }

    public void writeFixed32(int fieldNumber, int value) {
        writeTag(fieldNumber, 5);
        // The int widens with sign extension, but only the low four bytes are written, so a
        // negative value encodes as its two's-complement bits.
        writeLittleEndian(value, 4);
    }

    public void writeBytes(int fieldNumber, ByteChunk value) {
        writeTag(fieldNumber, 2);
        writeVarint(value.size());
        byte[] bytes = value.toByteArray();
        out.write(bytes, 0, bytes.length);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}

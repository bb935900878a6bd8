/*
 * Keeps its own copy of the bytes and hands out copies, so the content can't change after
 * construction; equals and hashCode follow the content.
 */
package unnamed;

import java.util.Arrays;

// Immutable bytes, compared by content.
public final class ByteChunk {
    private final byte[] bytes;

    public ByteChunk(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteChunk && Arrays.equals(((ByteChunk) o).bytes, bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}

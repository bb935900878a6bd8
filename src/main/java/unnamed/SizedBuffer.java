/*
 * Holds a byte buffer and a length behind the SizedData interface, with a kind tag that records
 * which constructor built it.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class SizedBuffer implements SizedData {
    // 0 for the (length, buffer) constructor, 1 for the (buffer, length) one
    public final int kind;
    public final int length;
    public final ByteBuffer buffer;

    public SizedBuffer(int length, ByteBuffer buffer) {
        this.kind = 0;
        this.length = length;
        this.buffer = buffer;
    }

    /**
     * Both branches return the same field, so length() and buffer() ignore kind.
     */
    @Override
    public final int length() {
        switch (this.kind) {
            case 0:
                return this.length;
            default:
                return this.length;
        }
    }

    @Override
    public final int code() {
        // Only code() depends on kind: an instance from the (length, buffer) constructor reports
        // 1, and one from the (buffer, length) constructor reports 2.
        switch (this.kind) {
            case 0:
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public final ByteBuffer buffer() {
        switch (this.kind) {
            case 0:
                return this.buffer;
            default:
                return this.buffer;
        }
    }

    /**
     * Stores the same two values as the other constructor, so only kind, and with it code(),
     * differs.
     */
    public SizedBuffer(ByteBuffer buffer, int length) {
        this.kind = 1;
        this.buffer = buffer;
        this.length = length;
    }
}

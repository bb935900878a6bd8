package unnamed;

import java.nio.ByteBuffer;

// A byte buffer with its length: length() the length, code() the kind code, buffer() the buffer.
public interface SizedData {
    int length();

    int code();

    ByteBuffer buffer();
}

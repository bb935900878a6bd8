package unnamed;

import java.nio.ByteBuffer;

// A byte buffer with its length: b() the length, c() the kind code, h() the buffer.
public interface au0 {
    int b();

    int c();

    ByteBuffer h();
}

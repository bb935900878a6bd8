package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

// Newest image first; callers bound its size under lock.
public final class ImageRingBuffer {
    public final Object lock = new Object();
    public final Deque<CapturedImage> images = new ArrayDeque<>();

    /** Removes the oldest image; the caller holds lock. */
    public CapturedImage removeOldest() {
        return images.pollLast();
    }
}

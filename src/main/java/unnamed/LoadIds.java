package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Hands out a unique id to each load. */
public final class LoadIds {
    public static final AtomicLong counter = new AtomicLong();

    private LoadIds() {
    }
}

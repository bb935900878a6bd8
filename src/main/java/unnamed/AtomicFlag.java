package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

// A flag that can be set once.
public final class AtomicFlag {
    private final AtomicBoolean flag;

    public AtomicFlag(boolean initial) {
        this.flag = new AtomicBoolean(initial);
    }

    // True when this call set the flag, false when it was already set.
    public boolean trySet() {
        return this.flag.compareAndSet(false, true);
    }
}

package unnamed;

// A task due at a time in nanoseconds; the earlier one comes first.
public abstract class DelayedTask implements Runnable, Comparable<DelayedTask> {
    public final long nanoTime;

    public DelayedTask(long nanoTime) {
        this.nanoTime = nanoTime;
    }

    @Override
    public int compareTo(DelayedTask other) {
        return Long.compare(this.nanoTime, other.nanoTime);
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + this.nanoTime + "]";
    }
}

package unnamed;

// A ComparatorWrapper that orders as the comparator it wraps.
public final class WrappingComparator extends ComparatorWrapper {
    public final ComparatorWrapper inner;

    public WrappingComparator(ComparatorWrapper inner) {
        this.inner = inner;
    }

    @Override
    public int compare(Object a, Object b) {
        return this.inner.compare(a, b);
    }
}

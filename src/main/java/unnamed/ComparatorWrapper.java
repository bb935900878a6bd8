/*
 * Abstract Comparator base whose wrapComparator returns a new WrappingComparator around this
 * instance.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparatorWrapper implements Comparator {
    public ComparatorWrapper() {}

    public ComparatorWrapper wrapComparator() {
        return new WrappingComparator(this);
    }

    /**
     * The int argument is ignored.
     */
    public ComparatorWrapper(int i) {}
}

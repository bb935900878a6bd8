/*
 * Singleton empty set; AbstractSet throws UnsupportedOperationException on add, and contains is
 * false for every value because iteration yields nothing.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

// The empty set of names.
public final class EmptyNameSet extends AbstractSet<Object> {
    public static final EmptyNameSet INSTANCE = new EmptyNameSet();

    private EmptyNameSet() {
    }

    @Override
    public Iterator<Object> iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}

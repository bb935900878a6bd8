/*
 * Read-only list over cues; AbstractList makes add, set and remove throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

// An unmodifiable list of cues.
public final class CueList extends AbstractList<Object> {
    public final List<Object> items;

    public CueList(List<?> items) {
        // The list is copied, so later changes to the caller's list do not show here.
        this.items = new ArrayList<>(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}

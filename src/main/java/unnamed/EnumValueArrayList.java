/*
 * Fixed-size, read-only list backed directly by the given array, not a copy; get throws for
 * indexes outside 0 to length minus 1.
 */
package unnamed;

import java.util.AbstractList;

// An EnumValueList over the array that values() gave.
public final class EnumValueArrayList extends AbstractList implements EnumValueList {
    private final Enum[] entries;

    public EnumValueArrayList(Enum[] entries) {
        this.entries = entries;
    }

    @Override
    public Object get(int index) {
        return this.entries[index];
    }

    @Override
    public int size() {
        return this.entries.length;
    }
}

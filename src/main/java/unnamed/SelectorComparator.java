/*
 * Orders objects by a chain of selected keys; the first selector whose keys differ decides, and
 * ties on every key give 0.
 */
package unnamed;

import java.util.Comparator;

// Kind 0: compares by each selector's value in turn, nulls first.
public final class SelectorComparator implements Comparator<Object> {
    public final UnaryFunction[] selectors;

    public SelectorComparator(int kind, UnaryFunction[] selectors) {
        this.selectors = selectors;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        for (UnaryFunction selector : selectors) {
            Comparable<Object> left = (Comparable<Object>) selector.invoke(a);
            Object right = selector.invoke(b);
            // The same reference, including both null, counts as equal; a null key sorts before
            // any other; otherwise the left key's compareTo decides, so keys must be Comparable.
            int result = left == right ? 0 : left == null ? -1 : right == null ? 1 : left.compareTo(right);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ListUtil {
    private ListUtil() {
    }

    // Joins the items with separator; a null prefix or postfix is empty and a null transform uses
    // toString. defaultsMask marks the arguments the caller left at their defaults.
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, UnaryFunction transform, int defaultsMask) {
        StringBuilder builder = new StringBuilder(prefix != null ? prefix : "");
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                builder.append(separator);
            }
            first = false;
            builder.append(transform != null ? transform.invoke(item) : item);
        }
        return builder.append(postfix != null ? postfix : "").toString();
    }

    // The first n items.
    public static <T> List<T> take(int n, List<T> items) {
        return new ArrayList<>(items.subList(0, Math.min(n, items.size())));
    }

    public static <T> Set<T> toSet(Collection<T> items) {
        return new LinkedHashSet<>(items);
    }

    // A sorted copy; the sort is stable.
    public static <T> List<T> sortedWith(Collection<T> items, Comparator<? super T> comparator) {
        List<T> list = new ArrayList<>(items);
        list.sort(comparator);
        return list;
    }
}

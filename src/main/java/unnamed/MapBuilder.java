package unnamed;

import java.util.LinkedHashMap;

public final class MapBuilder {
    private MapBuilder() {
    }

    // One ordered map from the pairs, in their order; a later key replaces an earlier one.
    public static LinkedHashMap<Object, Object> of(KeyValuePair... pairs) {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>(capacityFor(pairs.length));
        for (KeyValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    // A hash capacity that holds expectedSize entries without rehashing.
    public static int capacityFor(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }
}

package unnamed;

import java.util.HashMap;

// A cache map of a versioned parcel, made with its initial capacity.
public final class TypeAdapter extends HashMap<String, Object> {
    public TypeAdapter(int initialCapacity) {
        super(initialCapacity);
    }
}

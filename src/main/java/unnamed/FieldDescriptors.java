package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// Builds field descriptors from their annotation properties.
public final class FieldDescriptors {
    public static Map<Class<?>, Object> withAnnotation(Class<?> type, Object annotation) {
        Map<Class<?>, Object> properties = new HashMap<>();
        properties.put(type, annotation);
        return properties;
    }

    // The descriptor is known by its properties (its tag) only, so its name is empty.
    public static FieldDescriptor build(Map<Class<?>, Object> properties) {
        return new FieldDescriptor("", Collections.unmodifiableMap(new HashMap<>(properties)));
    }
}

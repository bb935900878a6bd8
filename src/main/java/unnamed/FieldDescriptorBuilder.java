package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// Builder built with a kind; kind 2 builds a FieldDescriptor with a name and annotation properties.
public final class FieldDescriptorBuilder {
    public final int kind;
    public final String name;
    public Map<Class<?>, Object> properties;

    public FieldDescriptorBuilder(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    public FieldDescriptorBuilder withProperty(Annotation property) {
        if (properties == null) {
            properties = new HashMap<>();
        }
        properties.put(property.annotationType(), property);
        return this;
    }

    public FieldDescriptor build() {
        return new FieldDescriptor(name, properties == null ? Collections.emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(properties)));
    }
}

/*
 * Pairs a name with a map keyed by annotation class. Equality and hashing use both parts, so two
 * descriptors with the same name but different properties differ. The of factory gives an empty
 * property map; builder hands off to FieldDescriptorBuilder.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String str, Map<Class<?>, Object> map) {
        this.name = str;
        this.properties = map;
    }

    public static FieldDescriptorBuilder builder(String str) {
        return new FieldDescriptorBuilder(2, str);
    }

    public static FieldDescriptor of(String str) {
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    /**
     * The cast is unchecked: if no entry exists for cls the result is null, and a stored value of
     * another type fails only where the caller uses it as T.
     */
    public <T extends Annotation> T getProperty(Class<T> cls) {
        return (T) this.properties.get(cls);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        if (!this.name.equals(fieldDescriptor.name) || !this.properties.equals(fieldDescriptor.properties)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // For example, a name hashing to 10 with empty properties (hash 0) gives 0 + 10 * 31 =
        // 310.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    public String toString() {
        // Only the property values are printed, not their annotation-class keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}

package unnamed;

import java.util.Map;

// Component container: components looked up by qualified type.
public final class ComponentMap implements ComponentContainer {
    public final Map<QualifiedType, Object> components;

    public ComponentMap(Map<QualifiedType, Object> components) {
        this.components = components;
    }

    public Object get(QualifiedType key) {
        return components.get(key);
    }
}

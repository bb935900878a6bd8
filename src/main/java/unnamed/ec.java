package unnamed;

import java.util.Map;

// Component container: components looked up by qualified type.
public final class ec implements ju {
    public final Map<ik1, Object> components;

    public ec(Map<ik1, Object> components) {
        this.components = components;
    }

    public Object i(ik1 key) {
        return components.get(key);
    }
}

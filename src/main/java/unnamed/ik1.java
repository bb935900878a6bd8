package unnamed;

import java.util.Objects;

// A component type under a qualifier annotation, used as a lookup key.
public final class ik1 {
    public final Class<?> qualifier;
    public final Class<?> type;

    public ik1(Class<?> qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ik1 && ((ik1) o).qualifier.equals(qualifier) && ((ik1) o).type.equals(type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(qualifier, type);
    }
}

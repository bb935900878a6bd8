/*
 * Value naming where events go; it is made only through builder(), because the constructor is
 * package-private.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

// Where events go: backend, priority and opaque extras.
public final class DeliveryContext {
    public final String backendName;
    public final PriorityCodes priority;
    public final byte[] extras;

    DeliveryContext(String backendName, PriorityCodes priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public static ContextBuilder builder() {
        return new ContextBuilder();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeliveryContext)) {
            return false;
        }
        DeliveryContext other = (DeliveryContext) o;
        // ContextBuilder rejects a null backendName, so equals is called on it directly; extras
        // are compared by content, so different arrays holding the same bytes still match.
        return backendName.equals(other.backendName) && priority == other.priority && Arrays.equals(extras, other.extras);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode keeps the hash consistent with the content-based equals; null extras
        // hash to 0.
        return Objects.hash(backendName, priority) * 31 + Arrays.hashCode(extras);
    }
}

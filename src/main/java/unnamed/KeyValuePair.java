/*
 * Holds two values with value equality, so equal pairs hash alike and print as (first, second).
 */
package unnamed;

import java.util.Objects;

// An immutable pair; used as a map entry by MapBuilder.
public final class KeyValuePair {
    public final Object first;
    public final Object second;

    public KeyValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // Null parts compare equal to null, since Objects.equals is null-safe.
        return o instanceof KeyValuePair && Objects.equals(first, ((KeyValuePair) o).first)
                && Objects.equals(second, ((KeyValuePair) o).second);
    }

    @Override
    public int hashCode() {
        // Null parts hash as 0; e.g. (null, null) hashes to 0 * 31 + 0 = 0.
        return Objects.hashCode(first) * 31 + Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}

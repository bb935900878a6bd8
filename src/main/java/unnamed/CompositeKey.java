/*
 * Immutable key copied from a KeyBuilder, with value equality and hashing over its name, type, tag
 * and kind.
 */
package unnamed;

import java.util.Arrays;

public final class CompositeKey {
    public final String name;
    public final KeyType type;
    public final String tag;
    public final KeyKind kind;

    /**
     * Each builder field is cast, so a builder holding the wrong type fails here with a
     * ClassCastException.
     */
    public CompositeKey(KeyBuilder builder) {
        this.name = (String) builder.name;
        this.type = (KeyType) builder.type;
        this.tag = (String) builder.tag;
        this.kind = (KeyKind) builder.kind;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CompositeKey)) {
            return false;
        }
        CompositeKey compositeKey = (CompositeKey) obj;
        // Name, type, tag and kind are compared null-tolerantly; the other terms compare fixed
        // nulls on both sides.
        return Objects2.equal(this.name, compositeKey.name) && Objects2.equal(null, null)
                && Objects2.equal(this.type, compositeKey.type) && Objects2.equal(null, null)
                && Objects2.equal(this.tag, compositeKey.tag) && Objects2.equal(this.kind, compositeKey.kind)
                && Objects2.equal(null, null) && Objects2.equal(null, null) && Objects2.equal(null, null);
    }

    public final int hashCode() {
        // Arrays.hashCode counts each null slot as 0, so the hash depends on the four fields and
        // their fixed positions in the array.
        return Arrays.hashCode(new Object[]{this.name, null, this.type, null, this.tag, this.kind, null, null, null});
    }
}

package unnamed;

import java.util.Arrays;

public final class CompositeKey {
    public final String name;
    public final KeyType type;
    public final String tag;
    public final KeyKind kind;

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
        return EqualityUtil.equal(this.name, compositeKey.name) && EqualityUtil.equal(null, null)
                && EqualityUtil.equal(this.type, compositeKey.type) && EqualityUtil.equal(null, null)
                && EqualityUtil.equal(this.tag, compositeKey.tag) && EqualityUtil.equal(this.kind, compositeKey.kind)
                && EqualityUtil.equal(null, null) && EqualityUtil.equal(null, null) && EqualityUtil.equal(null, null);
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, null, this.type, null, this.tag, this.kind, null, null, null});
    }
}

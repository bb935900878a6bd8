/*
 * Runtime instance of the ProtoTag annotation, holding a tag and an integer encoding without
 * reading them off a declaration. equals, hashCode and annotationType follow the Annotation
 * contract, so this compares equal to a declared ProtoTag with the same values.
 */
package unnamed;

import java.lang.annotation.Annotation;

// A ProtoTag made at run time.
public final class ProtoTagValue implements ProtoTag {
    private final int tag;
    private final IntegerEncoding intEncoding;

    public ProtoTagValue(int tag, IntegerEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public IntegerEncoding intEncoding() {
        return intEncoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ProtoTag.class;
    }

    @Override
    public boolean equals(Object o) {
        // Compares through the interface accessors, so any ProtoTag implementation with the same
        // tag and encoding is equal.
        return o instanceof ProtoTag && ((ProtoTag) o).tag() == tag && ((ProtoTag) o).intEncoding().equals(intEncoding);
    }

    // As the Annotation contract asks: sum of (127 * name hash) ^ value hash.
    @Override
    public int hashCode() {
        return ((127 * "tag".hashCode()) ^ tag) + ((127 * "intEncoding".hashCode()) ^ intEncoding.hashCode());
    }

    @Override
    public String toString() {
        return "@unnamed.ProtoTag(tag=" + tag + ", intEncoding=" + intEncoding + ")";
    }
}

/*
 * Singleton field encoder; initializing the class builds two field descriptors, tagged 1 and 2,
 * each using the default integer encoding.
 */
package unnamed;

public final class WlEncoderRegistrarAlt implements FieldEncoder {

    /**
     * Static initializers run in textual order, so this instance exists before the static block
     * builds the descriptors.
     */
    public static final WlEncoderRegistrarAlt INSTANCE = new WlEncoderRegistrarAlt();

    static {
        FieldDescriptors.build(FieldDescriptors.withAnnotation(ProtoTag.class, new ProtoTagValue(1, IntegerEncoding.DEFAULT)));
        FieldDescriptors.build(FieldDescriptors.withAnnotation(ProtoTag.class, new ProtoTagValue(2, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        if (obj == null) {
            FieldEncoderContext encoderContext = (FieldEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}

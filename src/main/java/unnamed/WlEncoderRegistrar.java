/*
 * Singleton field encoder whose class initialization builds two field descriptors, tagged 1 and 2,
 * both with the default integer encoding.
 */
package unnamed;

public final class WlEncoderRegistrar implements FieldEncoder {

    /**
     * INSTANCE is created before the static block runs, because static initializers execute in
     * textual order.
     */
    public static final WlEncoderRegistrar INSTANCE = new WlEncoderRegistrar();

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

package unnamed;

public final class CodecRegistrar implements FieldEncoder {
    public static final CodecRegistrar INSTANCE = new CodecRegistrar();

    static {
        // Runs once at class load, after INSTANCE is built; the three entries differ only in ProtoTagValue's
        // first argument.
        FieldDescriptors.build(FieldDescriptors.withAnnotation(ProtoTag.class, new ProtoTagValue(1, IntegerEncoding.DEFAULT)));
        FieldDescriptors.build(FieldDescriptors.withAnnotation(ProtoTag.class, new ProtoTagValue(2, IntegerEncoding.DEFAULT)));
        FieldDescriptors.build(FieldDescriptors.withAnnotation(ProtoTag.class, new ProtoTagValue(3, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // Encoding is not supported: a null value fails with a NullPointerException, anything else with a ClassCastException
        if (obj == null) {
            FieldEncoderContext encoderContext = (FieldEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}

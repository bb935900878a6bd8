package unnamed;

public final class CodecRegistrar implements rb1 {
    public static final CodecRegistrar INSTANCE = new CodecRegistrar();

    static {
        // Runs once at class load, after INSTANCE is built; the three entries differ only in cl2's
        // first argument.
        v72.m(v72.i(wl2.class, new cl2(1, tl2.DEFAULT)));
        v72.m(v72.i(wl2.class, new cl2(2, tl2.DEFAULT)));
        v72.m(v72.i(wl2.class, new cl2(3, tl2.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Encoding is not supported: a null value fails with a NullPointerException, anything else with a ClassCastException
        if (obj == null) {
            sb1 context = (sb1) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}

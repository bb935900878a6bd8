package unnamed;

// Metadata decoder built with a kind: 1 decodes event messages (emsg), 0 application information tables (AIT).
public final class r5 implements uc3 {
    public final int kind;

    public r5(int kind) {
        this.kind = kind;
    }
}

package unnamed;

import java.io.IOException;

// Transformer built with a kind; kind 9 writes an UnknownFieldSet as protobuf bytes.
public final class SwitchFunction implements ValueTransformer {
    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        ProtoOutput out = new ProtoOutput();
        try {
            ((UnknownFieldSet) value).writeTo(new FieldWriter(out));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

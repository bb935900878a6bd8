package unnamed;

import android.os.Bundle;

// Mapping function built with a kind; kind 19 turns a cue's text into its serializable Bundle (null stays null).
public final class CueBundleMapper {
    public final int kind;

    public CueBundleMapper(int kind) {
        this.kind = kind;
    }

    public Object apply(Object item) {
        if (item == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putCharSequence("0", (CharSequence) item);
        return bundle;
    }
}

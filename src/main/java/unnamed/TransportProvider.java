/*
 * Supplies a transport for the FIREBASE_ML_SDK source; the selector fixed at construction picks
 * the payload encoding and the encoder.
 */
package unnamed;

public final class TransportProvider implements ValueProvider {

    public final int selector;
    public final TransportSource transport;

    public TransportProvider(TransportSource transportSource, int selector) {
        this.selector = selector;
        this.transport = transportSource;
    }

    @Override
    public final Object get() {
        TransportSource t = this.transport;
        // Selectors 0 and 2 use json and 1 uses proto with a shared preset. Any other value,
        // including negatives, takes the default, which builds a new SwitchFunction(9) on every
        // call. Cases 2 and default create a fresh encoder on each get.
        switch (selector) {
            case 0:
                return t.transportFor("FIREBASE_ML_SDK", new PayloadEncoding("json"), JsonEventEncoder.INSTANCE);
            case 1:
                return t.transportFor("FIREBASE_ML_SDK", new PayloadEncoding("proto"), MediaDocumentProvider.preset);
            case 2:
                return t.transportFor("FIREBASE_ML_SDK", new PayloadEncoding("json"), new JsonLogEncoder());
            default:
                return t.transportFor("FIREBASE_ML_SDK", new PayloadEncoding("proto"), new SwitchFunction(9));
        }
    }
}

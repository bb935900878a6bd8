package unnamed;

// Method-call handler built with a kind and its owner; kind 18 serves the "flutter/deferredcomponent"
// channel. This host installs no deferred component manager, so each call is answered as not implemented.
public final class DeferredComponentHandler implements MethodCallHandler {
    public final int kind;
    public final Object owner;

    public DeferredComponentHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onMethodCall(ArgumentMap call, MethodResult result) {
        result.notImplemented();
    }
}

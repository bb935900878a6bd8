package unnamed;

/** A prepared source with the caller and listener it was prepared with. */
public final class SourceRegistration {
    public final MediaSourceBase source;
    public final SourceCaller caller;
    public final ForwardingListener eventListener;

    public SourceRegistration(MediaSourceBase source, SourceCaller caller, ForwardingListener eventListener) {
        this.source = source;
        this.caller = caller;
        this.eventListener = eventListener;
    }
}

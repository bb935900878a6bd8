/*
 * Forwards the receiver's value, read at call time, to each ValueListener passed to accept.
 */
package unnamed;

public final class ForwardingObserver implements Observer {
    public final Receiver mTarget;

    public ForwardingObserver(Receiver receiver) {
        mTarget = receiver;
    }

    @Override
    public void accept(Object o) {
        ((ValueListener) o).onValue(mTarget.value);
    }
}

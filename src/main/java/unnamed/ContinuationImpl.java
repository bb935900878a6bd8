/*
 * Holds the resume state of one call to SuspendingOperation.execute. When the call is resumed,
 * invokeSuspend saves the result, marks the label and calls the parent's execute again with this
 * object, so execute can read the label, owner and result back from it.
 */
package unnamed;

public final class ContinuationImpl extends BaseContinuation {
    /**
     * The high bit is set on each resume; any lower bits are kept by the OR.
     */
    public int label;
    public PendingState owner;
    public final SuspendingOperation parent;
    public Object result;

    public ContinuationImpl(SuspendingOperation parent, BaseContinuation completion) {
        super(completion);
        this.parent = parent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as resumed before re-entering the suspending operation.
        this.label |= Integer.MIN_VALUE;
        return this.parent.execute(null, this);
    }
}

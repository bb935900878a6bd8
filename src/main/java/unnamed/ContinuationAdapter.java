/*
 * Adapts a three-argument callback into a call to UndeliveredElements.handle. The first and second
 * arguments are ignored, and the third must be an ExecutionContext. The stored function and
 * element are passed along with it, and the call returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class ContinuationAdapter implements TriFunction {
    public final UnaryFunction function;
    public final Object element;

    public ContinuationAdapter(UnaryFunction function, Object element) {
        this.function = function;
        this.element = element;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The throwable is cast but never used, so a non-Throwable first argument still fails here
        // with ClassCastException.
        Throwable th = (Throwable) obj;
        UndeliveredElements.handle(this.function, this.element, (ExecutionContext) obj3);
        return Unit.INSTANCE;
    }
}

/*
 * Adapts a bound function reference to a one-argument function. Each call takes a non-null
 * WindowLayoutInfo, passes it to the receiver as a WindowLayoutConsumer and returns Unit.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutInfo;

import kotlin.Unit;

public final class WindowLayoutInfoForwarder extends BoundFunctionReference implements UnaryFunction {
    @Override
    public final Object invoke(Object obj) {
        WindowLayoutInfo layoutInfo = (WindowLayoutInfo) obj;
        // Acts as a null check, so the consumer never receives null.
        layoutInfo.getClass();
        ((WindowLayoutConsumer) this.receiver).accept(layoutInfo);
        return Unit.INSTANCE;
    }

    public WindowLayoutInfoForwarder(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}

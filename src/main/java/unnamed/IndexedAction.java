package unnamed;

import java.io.Serializable;

// A function object of the given arity (2: index and element); serializable like compiled lambdas.
public final class IndexedAction implements Serializable {
    public final int arity;

    public IndexedAction(int arity) {
        this.arity = arity;
    }
}

/*
 * Loading the class builds one IndexedAction(2) and discards the Serializable test.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableCheck {
    static {
        boolean serializable = (Object) new IndexedAction(2) instanceof Serializable;
    }
}

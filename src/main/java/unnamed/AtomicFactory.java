/*
 * Creates AtomicFlag instances; the class itself can't be instantiated.
 */
package unnamed;

public final class AtomicFactory {
    private AtomicFactory() {
    }

    public static AtomicFlag flag(boolean initial) {
        return new AtomicFlag(initial);
    }
}

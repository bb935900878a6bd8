/*
 * Work that returns a value and may throw any checked exception.
 */
package unnamed;

public interface TaskCallable {
    Object call() throws Exception;
}

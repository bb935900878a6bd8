/*
 * A handle whose release call gives up the resource it holds.
 */
package unnamed;

public interface ResourceHandle {
    void release();
}

/*
 * Work with no input and no result: run takes nothing and returns nothing.
 */
package unnamed;

public interface QueuedTask {
    void run();
}

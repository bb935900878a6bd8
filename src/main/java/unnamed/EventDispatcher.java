/*
 * Takes one event, with its time, to dispatch onward.
 */
package unnamed;

public interface EventDispatcher {
    void dispatchEvent(long time, EventArgs args);
}

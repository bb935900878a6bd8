/*
 * Receives one object for each notification through accept.
 */
package unnamed;

public interface Observer {
    void accept(Object o);
}

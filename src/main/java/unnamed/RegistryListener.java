/*
 * Marker interface with no methods; implementers are recognized only by type.
 */
package unnamed;

public interface RegistryListener {
}

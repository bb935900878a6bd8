/*
 * Gives access to a Config, which ConfigAccessor reads options from.
 */
package unnamed;

public interface ConfigHolder {
    Config getConfig();
}

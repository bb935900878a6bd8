/*
 * Holds two mutable static values, a string and a nullable Boolean, shared without
 * synchronization.
 */
package unnamed;

public abstract class SharedState {

    public static String cachedString;
    public static Boolean cachedFlag;
}

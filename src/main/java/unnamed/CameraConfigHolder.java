/*
 * Keeps the source value, cast to CameraConfig once at construction; any other type throws
 * ClassCastException.
 */
package unnamed;

public final class CameraConfigHolder {
    public final CameraConfig config;

    public CameraConfigHolder(ValueBox source) {
        this.config = (CameraConfig) source.value;
    }
}

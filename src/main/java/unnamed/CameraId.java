package unnamed;

import java.util.Arrays;
import java.util.List;

// Identifies a camera by its camera ids; equal ids make equal identifiers.
public final class CameraId {
    public final List<String> ids;

    public CameraId(String... ids) {
        this.ids = Arrays.asList(ids);
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof CameraId && this.ids.equals(((CameraId) o).ids));
    }

    @Override
    public int hashCode() {
        return this.ids.hashCode();
    }

    @Override
    public String toString() {
        return "CameraId{ids=" + this.ids + "}";
    }
}

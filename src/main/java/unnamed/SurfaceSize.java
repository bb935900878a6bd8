/*
 * Value type: sizes with equal width and height are equal, hash alike and print as width x height.
 */
package unnamed;

// A surface's width and height in pixels.
public final class SurfaceSize {
    public final int width;
    public final int height;

    public SurfaceSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof SurfaceSize && ((SurfaceSize) o).width == this.width && ((SurfaceSize) o).height == this.height);
    }

    @Override
    public int hashCode() {
        // Rotating the width by 16 bits before the XOR moves it into the high half; e.g. 1920x1080
        // gives (1920 << 16) ^ 1080.
        return this.height ^ ((this.width << 16) | (this.width >>> 16));
    }

    @Override
    public String toString() {
        // E.g. 640x480.
        return this.width + "x" + this.height;
    }
}

package unnamed;

// The camera control that sets the zoom ratio.
public interface ZoomableControl {
    void setZoomRatio(float ratio);
}

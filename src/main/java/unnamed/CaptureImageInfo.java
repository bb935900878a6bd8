package unnamed;

// Image metadata that carries the 3A state of the capture.
public final class CaptureImageInfo implements ImageInfoData {
    public final CaptureStateResult captureResult;

    public CaptureImageInfo(CaptureStateResult captureResult) {
        this.captureResult = captureResult;
    }
}

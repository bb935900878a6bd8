/*
 * Fixes three capture states at construction and returns them unchanged through getters. No value
 * is checked, so a null is stored and returned as given.
 */
package unnamed;

// Focus, exposure and white balance state of one capture.
public final class CaptureStateResult {
    private final FocusState focusState;
    private final ExposureState exposureState;
    private final WhiteBalanceState whiteBalanceState;

    public CaptureStateResult(FocusState focusState, ExposureState exposureState, WhiteBalanceState whiteBalanceState) {
        this.focusState = focusState;
        this.exposureState = exposureState;
        this.whiteBalanceState = whiteBalanceState;
    }

    public FocusState getFocusState() {
        return focusState;
    }

    public ExposureState getExposureState() {
        return exposureState;
    }

    public WhiteBalanceState getWhiteBalanceState() {
        return whiteBalanceState;
    }
}

/*
 * The four white balance states a capture result can report.
 */
package unnamed;

public enum WhiteBalanceState {
    INACTIVE, METERING, CONVERGED, LOCKED
}

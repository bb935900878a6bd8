/*
 * Five states of automatic exposure, from inactive through converged and locked.
 */
package unnamed;

public enum ExposureState {
    INACTIVE, SEARCHING, CONVERGED, LOCKED, FLASH_REQUIRED
}

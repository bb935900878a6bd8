/*
 * Lists five states; their ordinals follow this order, so reordering changes them.
 */
package unnamed;

public enum RegistrationState {
    ATTEMPT_MIGRATION,
    NOT_GENERATED,
    UNREGISTERED,
    REGISTERED,
    REGISTER_ERROR
}

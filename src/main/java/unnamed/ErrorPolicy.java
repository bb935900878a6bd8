/*
 * Three policy constants declared in the order STRICT, LOG, QUIET, which fixes their ordinal
 * values.
 */
package unnamed;

public enum ErrorPolicy {
    STRICT,
    LOG,
    QUIET
}

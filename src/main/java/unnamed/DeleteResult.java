package unnamed;

// What deleting one media entry came to.
public enum DeleteResult {
    DELETED,
    MISSING,
    NEEDS_REQUEST,
    FAILED
}

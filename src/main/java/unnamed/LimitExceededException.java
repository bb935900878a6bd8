package unnamed;

/** A folder listing went past its file limit (listTree keeps at most 500 files). */
public final class LimitExceededException extends RuntimeException {
    public LimitExceededException(String message) {
        super(message);
    }
}

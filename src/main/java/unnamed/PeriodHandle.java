package unnamed;

/** A period created from a source, released through it. */
public interface PeriodHandle {
    void release();
}

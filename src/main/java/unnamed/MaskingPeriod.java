package unnamed;

/** A period known by its id before the source's real period exists. */
public final class MaskingPeriod implements PeriodHandle {
    public final Object periodId;
    public boolean released;

    public MaskingPeriod(Object periodId) {
        this.periodId = periodId;
    }

    @Override
    public void release() {
        released = true;
    }
}

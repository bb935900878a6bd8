package unnamed;

/** Receives the format a sample stream reads. */
public final class FormatSlot {
    public Object format;
}

package unnamed;

/** The listener used when the caller gives none: it ignores every event. */
public final class EmptyListener {
    public static final EmptyListener INSTANCE = new EmptyListener();
}

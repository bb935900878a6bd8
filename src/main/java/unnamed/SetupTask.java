package unnamed;

/** Setup work and the listener that hears about it. */
public final class SetupTask {
    public final Object listener;

    public SetupTask(Object listener) {
        this.listener = listener;
    }
}

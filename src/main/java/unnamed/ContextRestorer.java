package unnamed;

// Schedules every context that still has pending events, e.g. after a restart.
public final class ContextRestorer implements Runnable {
    public final LocalEventStore eventStore;
    public final ContextScheduler workScheduler;

    public ContextRestorer(LocalEventStore eventStore, ContextScheduler workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }

    @Override
    public void run() {
        new MultiplexCallback(9, this).call();
    }
}

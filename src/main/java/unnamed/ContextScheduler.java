package unnamed;

// Schedules the upload of a context's pending events.
public interface ContextScheduler {
    void schedule(DeliveryContext context, int attempt, boolean force);
}

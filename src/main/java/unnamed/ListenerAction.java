package unnamed;

/** One notification, sent to each listener in turn. */
public interface ListenerAction {
    void accept(Object listener);
}

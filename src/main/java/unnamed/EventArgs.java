package unnamed;

// One event: its name and payload.
public final class EventArgs {
    public final String name;
    public final Object payload;

    public EventArgs(String name, Object payload) {
        this.name = name;
        this.payload = payload;
    }
}

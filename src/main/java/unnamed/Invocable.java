package unnamed;

// A unit of work that gives back a value.
public interface Invocable {
    Object execute();
}

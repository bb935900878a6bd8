package unnamed;

// Turns a value into the form a transport sends (for example bytes).
public interface iv {
    Object apply(Object value);
}

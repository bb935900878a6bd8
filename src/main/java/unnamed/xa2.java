package unnamed;

// Builds a component from its container.
public interface xa2 {
    Object create(ju container);
}

package unnamed;

// Builds a component from its container.
public interface ComponentFactory {
    Object create(ComponentContainer container);
}

package unnamed;

// A container of components.
public interface ComponentContainer {
}

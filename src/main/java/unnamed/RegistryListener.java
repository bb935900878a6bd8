package unnamed;

public interface RegistryListener {
    void onEvent(Object event);
}

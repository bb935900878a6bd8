package unnamed;

// A backend that delivers events; made by a backend factory.
public interface DeliveryBackend {
}

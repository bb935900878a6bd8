package unnamed;

/** A request handed to a RemoteCallback. */
public interface ApiRequest {
}

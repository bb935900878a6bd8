package unnamed;

// Configuration handed to ProviderFactory.attach.
public interface ProviderConfig {
}

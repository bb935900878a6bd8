package unnamed;

// The optional postview output of an extension session.
public interface PostviewOutputConfig {
}

package unnamed;

// A read-only set of options, looked up by key.
public interface Config {
    // The option's value, or null when the option is unset.
    Object retrieveOption(String key);
}

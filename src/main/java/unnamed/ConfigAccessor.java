package unnamed;

// Reads options from the holder's Config.
public interface ConfigAccessor extends ConfigHolder {
    default Object getOption(String key) {
        return getConfig().retrieveOption(key);
    }
}

package unnamed;

import java.util.Map;

// A Config backed by the given options.
public final class SourceConfig implements Config {
    public final Map<String, Object> options;

    public SourceConfig(Map<String, Object> options) {
        this.options = options;
    }

    @Override
    public Object retrieveOption(String key) {
        return this.options.get(key);
    }
}

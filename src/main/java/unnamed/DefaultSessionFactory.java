package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

// Makes a session's Config from its params, recording the capture mode.
public final class DefaultSessionFactory implements SessionFactory {
    @Override
    public Config create(SessionParams params, int mode) {
        Map<String, Object> options = new LinkedHashMap<>(params.options);
        options.put(ConfigKeys.CAPTURE_MODE, mode);
        return new SourceConfig(options);
    }
}

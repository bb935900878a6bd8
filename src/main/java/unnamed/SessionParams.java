package unnamed;

import java.util.Map;

// The options a session's Config is made from.
public final class SessionParams {
    public final Map<String, Object> options;

    public SessionParams(Map<String, Object> options) {
        this.options = options;
    }
}

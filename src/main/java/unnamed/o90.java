package unnamed;

import java.util.HashMap;
import java.util.Map;

// Encoder configuration: the encoder registered for each value class.
public final class o90 {
    public final Map<Class<?>, Object> encoders = new HashMap<>();

    public o90 registerEncoder(Class<?> type, Object encoder) {
        encoders.put(type, encoder);
        return this;
    }
}

package unnamed;

import java.util.HashMap;
import java.util.Map;

// Encoder configuration: the encoder registered for each value class.
public final class EncoderConfig {
    public final Map<Class<?>, Object> encoders = new HashMap<>();

    public EncoderConfig registerEncoder(Class<?> type, Object encoder) {
        encoders.put(type, encoder);
        return this;
    }
}

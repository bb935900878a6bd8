/*
 * Turns an event map into UTF-8 JSON bytes through org.json, using one shared instance.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

// Encodes an event map as JSON bytes.
public final class JsonEventEncoder implements ValueTransformer {
    public static final JsonEventEncoder INSTANCE = new JsonEventEncoder();

    @Override
    public Object apply(Object value) {
        // A value that is not a Map throws ClassCastException.
        return new JSONObject((Map<?, ?>) value).toString().getBytes(StandardCharsets.UTF_8);
    }
}

package unnamed;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

// Encodes a log value (map, list, string or number) as JSON bytes.
public final class JsonLogEncoder implements ValueTransformer {
    @Override
    public Object apply(Object value) {
        return String.valueOf(JSONObject.wrap(value)).getBytes(StandardCharsets.UTF_8);
    }
}

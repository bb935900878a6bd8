// Stand-in for the Flutter embedding's method call: a method name and its arguments.
package unnamed;

import java.util.Map;

public final class ArgumentMap {
    public final String method;
    public final Object arguments;

    public ArgumentMap(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) return null;
        if (arguments instanceof Map) return (T) ((Map<?, ?>) arguments).get(key);
        throw new ClassCastException();
    }

    public Object get(String key) {
        return argument(key);
    }
}

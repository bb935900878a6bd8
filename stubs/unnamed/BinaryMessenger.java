// Stand-in for the Flutter engine's messenger: routes calls between the Dart side and the
// handlers that plugins set per channel name.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class BinaryMessenger {
    /** The Dart side: receives each call that a plugin sends with invokeMethod. */
    public interface DartSide {
        void onInvoke(String channel, String method, Object arguments, MethodResult reply);
    }

    public final Map<String, MethodCallHandler> handlers = new HashMap<>();
    public DartSide dartSide;

    public void setHandler(String channel, MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** A call from the Dart side; answers notImplemented when no handler is set for the channel. */
    public void send(String channel, String method, Object arguments, MethodResult reply) {
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) reply.notImplemented();
        else handler.onMethodCall(new ArgumentMap(method, arguments), reply);
    }

    public void invoke(String channel, String method, Object arguments, MethodResult reply) {
        if (dartSide != null) dartSide.onInvoke(channel, method, arguments, reply);
        else if (reply != null) reply.notImplemented();
    }
}

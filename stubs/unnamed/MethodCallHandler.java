// Stand-in for the Flutter embedding's method call handler.
package unnamed;

public interface MethodCallHandler {
    void onMethodCall(ArgumentMap call, MethodResult result);
}

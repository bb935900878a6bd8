package unnamed;

// Answers requestLocalNetworkAccess with the status after the permission result.
public final class LocalNetworkCallback implements Invocable {
	public final MethodResult result;
	public final NativePlugin plugin;

	public LocalNetworkCallback(int kind, MethodResult result, NativePlugin plugin) {
		this.result = result;
		this.plugin = plugin;
	}

	@Override
	public Object execute() {
		result.success(plugin.localNetworkAccessStatus());
		return null;
	}
}

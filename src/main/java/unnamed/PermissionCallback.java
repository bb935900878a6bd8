package unnamed;

// Answers requestPermission after the permission result: granted, denied or blocked.
public final class PermissionCallback implements Invocable {
	public final MethodResult result;
	public final NativePlugin plugin;
	public final String name;

	public PermissionCallback(MethodResult result, NativePlugin plugin, String name, int kind) {
		this.result = result;
		this.plugin = plugin;
		this.name = name;
	}

	@Override
	public Object execute() {
		result.success(plugin.permissionStatus(name, true));
		return null;
	}
}

package unnamed;

import java.util.Map;

// Closes every read that is still open when the plugin leaves the engine.
public final class CleanupTask implements Runnable {
	public final NativePlugin plugin;

	public CleanupTask(int kind, NativePlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {
		final ReadRegistry reads = plugin.readRegistry;
		if (reads == null) return;
		final Map<?, ?> streams = (Map<?, ?>) reads.streams;
		for (Object handle : streams.keySet().toArray()) {
			// Removed before closing, as closeRead does, so a handle is closed once.
			final OpenStream stream = (OpenStream) streams.remove(handle);
			if (stream == null) continue;
			try {
				stream.close();
			} catch (Exception e) {
				ResultFactory.warn(handle, "Failed to close read ");
			}
		}
	}
}

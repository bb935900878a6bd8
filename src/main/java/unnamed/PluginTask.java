package unnamed;

import android.net.Uri;
import kotlin.Unit;

/**
 * Work of NativePlugin that runs on an executor and answers on the main thread. Kind 15 runs an
 * Invocable; kind 16 lists a picked document tree.
 */
public final class PluginTask implements Runnable {
	public final int kind;
	public final Object work;
	public final NativePlugin plugin;
	public final MethodResult result;

	public PluginTask(Invocable task, NativePlugin plugin, MethodResult result, int kind) {
		this.kind = kind;
		this.work = task;
		this.plugin = plugin;
		this.result = result;
	}

	public PluginTask(NativePlugin plugin, Uri tree, MethodResult result, int kind) {
		this.kind = kind;
		this.work = tree;
		this.plugin = plugin;
		this.result = result;
	}

	@Override
	public void run() {
		if (kind == 16) {
			Runnable answer;
			try {
				answer = new TaskRunnable(8, result, MediaDocumentProvider.listTree(plugin.context.getContentResolver(), (Uri) work));
			} catch (Exception e) {
				// More than 500 files is "too_many"; any other failure is "io".
				answer = new TaskRunnable(e instanceof LimitExceededException ? 9 : 10, result, e);
			}
			plugin.mainHandler.post(answer);
			return;
		}

		try {
			final Object value = ((Invocable) work).execute();
			// The host's codec can't carry Unit, so a task that returns it answers null.
			plugin.mainHandler.post(new TaskRunnable(7, result, value == Unit.INSTANCE ? null : value));
		} catch (Throwable e) {
			// Failures of the task reach Dart as "native" errors, like synchronous ones.
			plugin.mainHandler.post(() -> result.error("native", e.getMessage(), null));
		}
	}
}

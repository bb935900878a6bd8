package unnamed;

import android.app.Activity;
import android.view.WindowManager;

// Sets or clears the activity window's keep-screen-on flag; runs on the UI thread.
public final class KeepScreenOnTask implements Runnable {
	public final boolean keepOn;
	public final NativePlugin plugin;

	public KeepScreenOnTask(boolean keepOn, NativePlugin plugin) {
		this.keepOn = keepOn;
		this.plugin = plugin;
	}

	@Override
	public void run() {
		final Activity activity = plugin.activity;
		if (activity == null) return;
		if (keepOn) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}

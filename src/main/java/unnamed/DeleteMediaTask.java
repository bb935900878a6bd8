package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the system delete request for the targets off the main thread, then shows it; the
 * answer comes through NativePlugin.onActivityResult with request code 4298.
 */
public final class DeleteMediaTask implements Runnable {
	public final List<Object> targets;
	public final NativePlugin plugin;
	public final List<Object> mimes;
	public final MethodResult result;
	public final Activity activity;

	public DeleteMediaTask(List<Object> targets, NativePlugin plugin, List<Object> mimes, MethodResult result, Activity activity) {
		this.targets = targets;
		this.plugin = plugin;
		this.mimes = mimes;
		this.result = result;
		this.activity = activity;
	}

	@Override
	public void run() {
		final Context context = plugin.context;
		final List<Uri> uris = new ArrayList<>();
		PendingIntent request = null;
		try {
			for (int i = 0; i < targets.size(); i++) {
				final String target = (String) targets.get(i);
				if (target.startsWith("content://")) {
					// The mime at the same index moves a generic media URI into its collection.
					final String mime = i < mimes.size() ? (String) mimes.get(i) : null;
					uris.add(DownloadFolderUtils.toMediaStoreContentUri(Uri.parse(target), mime));
					continue;
				}
				// A received folder stands for every entry in it.
				final String folder = DownloadFolderUtils.getReceivedFolderPath(target);
				if (folder == null) continue;
				for (Object entry : DownloadFolderUtils.queryDownloadsInFolder(context, folder)) {
					uris.add(((DownloadRecord) entry).downloadUri);
				}
			}
			if (!uris.isEmpty()) request = MediaStore.createDeleteRequest(context.getContentResolver(), uris);
		} catch (Exception e) {
			ResultFactory.warn(e, "Failed to build the delete request: ");
		}

		final PendingIntent pending = request;
		plugin.mainHandler.post(() -> show(pending));
	}

	void show(PendingIntent request) {
		// Only one prompt may be pending; without a request nothing can be shown.
		if (request == null || plugin.deleteMediaResult != null) {
			result.success("unavailable");
			return;
		}
		plugin.deleteMediaResult = result;
		try {
			activity.startIntentSenderForResult(request.getIntentSender(), 4298, null, 0, 0, 0);
		} catch (Exception e) {
			plugin.deleteMediaResult = null;
			result.success("unavailable");
		}
	}
}

package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Describes the files shared into the app with the activity's SEND or SEND_MULTIPLE intent.
public final class SharedFilesTask implements Invocable {
	public final NativePlugin plugin;

	public SharedFilesTask(int kind, NativePlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public Object execute() {
		final List<Object> files = new ArrayList<>();
		final Activity activity = plugin.activity;
		final Intent intent = activity == null ? null : activity.getIntent();
		if (intent == null) return files;

		final List<Uri> uris = new ArrayList<>();
		if (Intent.ACTION_SEND.equals(intent.getAction())) {
			// A missing stream extra adds nothing, so the list stays empty.
			final Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
			if (uri != null) uris.add(uri);
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
			final ArrayList<Uri> list = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
			if (list != null) uris.addAll(list);
		}

		for (Uri uri : uris) {
			Map<?, ?> entry;
			// Like describe, a URI that can't be read gives an entry with its error.
			try {
				entry = "file".equals(uri.getScheme()) ? describeFile(uri) : plugin.readRegistry.queryMetadata(uri);
			} catch (Exception e) {
				// The error text falls back to the exception's class name when the exception has
				// no message.
				entry = MapBuilder.of(new KeyValuePair("uri", uri.toString()),
						new KeyValuePair("error", e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage()));
			}
			files.add(entry);
		}
		return files;
	}

	// The same keys as ReadRegistry.queryMetadata, for a file:// URI.
	static Map<?, ?> describeFile(Uri uri) {
		final File file = new File(uri.getPath());
		// Directories and missing paths throw here, and execute turns that into an error entry.
		if (!file.isFile()) throw new IllegalArgumentException("not found: " + uri);
		final String name = file.getName();
		final int dot = name.lastIndexOf('.');
		// Only the text after the last dot is looked up, lower-cased, so photo.JPG looks up jpg;
		// no dot or an unknown extension leaves the mime type null.
		final String mime = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
		return MapBuilder.of(new KeyValuePair("uri", uri.toString()), new KeyValuePair("name", name),
				new KeyValuePair("size", file.length()), new KeyValuePair("mimeType", mime),
				new KeyValuePair("lastModified", file.lastModified()));
	}
}

/*
 * Connects a Flutter method channel to Android features: incoming deep links, runtime permissions,
 * sharing, opening files and folders, APK installs, notifications, folder picking and media
 * operations. Calls from Dart arrive in onMethodCall. Each call is answered at once, answered
 * after launching an intent, or handed to one of two executors through runAsync wrapped in a
 * PluginTask. Flows that need the activity store their pending MethodResult, either in a field or
 * in pendingPermissionCallbacks under a fresh request code, and onActivityResult and
 * onRequestPermissionsResult complete it later. The activity and binding exist only between attach
 * and removeListeners, so launch paths fall back to the application context when no activity is
 * attached. File paths are turned into content URIs through the app's FileProvider roots before
 * other apps receive them.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import fm.fliq.app.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Platform channel implementation of Android-only features.
 */
public final class NativePlugin implements
		FlutterPlugin,
		MethodCallHandler,
		ActivityAware,
		RequestPermissionsResultListener,
		NewIntentListener,
		ActivityResultListener {
	/**
	 * Request codes that onActivityResult claims; any other code returns false so other listeners
	 * can handle it.
	 */
	private static final int DELETE_REQUEST = 4298;
	private static final int FOLDER_PICKER_REQUEST = 4299;

	/**
	 * Default type for openWith when Dart sends no mime.
	 */
	private static final String BINARY_MIME = "application/octet-stream";

	/** Wildcard mime type. */
	private static final String ANY_MIME = "*/*";

	private static final String MEDIA_SUFFIX = "/*";

	private static final String TEXT_MIME = "text/plain";

	/**
	 * Authority openFolder uses to build a document URI under the "primary:" root.
	 */
	private static final String DOCUMENTS_AUTHORITY = "com.android.externalstorage.documents";

	private static final String FOLDER_TYPE = "vnd.android.document/directory";

	/**
	 * Only checked when both the device and the app's target SDK are 37 or higher.
	 */
	private static final String LOCAL_NETWORK_PERMISSION = "android.permission.ACCESS_LOCAL_NETWORK";

	// Prefix of the links the app handles
	private static final String SCHEME = "https://app.example/j";

	/**
	 * Created on engine attach, and used by onNewIntent to push "link" events to Dart without
	 * waiting for a reply.
	 */
	public MethodChannel channel;

	/**
	 * Application context, used for launches when no activity is attached.
	 */
	public Context context;

	/**
	 * Null between removeListeners and the next attach, so callers copy it to a local and check it
	 * before use.
	 */
	public FlutterActivity activity;

	public ActivityPluginBinding binding;

	/**
	 * Link from the launching intent, handed out once by takeInitialLink and then cleared.
	 */
	public String initialLink;

	public ReadRegistry readRegistry;

	/**
	 * Pending pickFolder result; while it is non-null, a second pickFolder call is answered with
	 * "busy".
	 */
	public MethodResult folderPickerResult;

	/**
	 * Read and cleared by onActivityResult for DELETE_REQUEST; while it is non-null,
	 * requestDeleteMediaItems answers "unavailable".
	 */
	public MethodResult deleteMediaResult;

	/**
	 * Serial executor: saveToMediaStore, saveToDownloads and readBytes run here one at a time, in
	 * submission order.
	 */
	public final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

	/**
	 * Pool for the other async calls, folder-pick follow-up work, delete requests and engine
	 * cleanup.
	 */
	public final ExecutorService cachedThreadExecutor = Executors.newCachedThreadPool();

	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Request code to callback for permission prompts in flight; each entry is removed when its
	 * result arrives.
	 */
	public final LinkedHashMap<Integer, Invocable> pendingPermissionCallbacks = new LinkedHashMap<>();

	/**
	 * Post-incremented for each permission prompt, so overlapping prompts get distinct codes.
	 */
	public int nextRequestCode = 4100;

	@Override
	public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
		context = binding.getApplicationContext();
		readRegistry = new ReadRegistry(context, 9);

		// Channel name must match the one the Dart side opens.
		channel = new MethodChannel(binding.getBinaryMessenger(), "fm.fliq.app/native");
		channel.setMethodCallHandler(this);
	}

	@Override
	public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
		// Dropping the handler first stops new calls arriving while the cleanup task runs on the
		// pool.
		channel.setMethodCallHandler(null);

		cachedThreadExecutor.execute(new CleanupTask(27, this));
	}

	@Override
	public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
		// The host activity must be a FlutterActivity; any other type throws ClassCastException
		// here.
		activity = (FlutterActivity) binding.getActivity();
		this.binding = binding;
		binding.addRequestPermissionsResultListener(this);
		binding.addActivityResultListener(this);
		binding.addOnNewIntentListener(this);

		// A launch from the recents list replays the original intent, so its
		// link is not taken again
		final Intent intent = activity.getIntent();
		// Bit test on the launch flags; a null intent counts as not started from history.
		final boolean startedFromHistory = intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
		// The host activity can set skipInitialLink to keep its launch link from being reported.
		final boolean linkSuppressed = activity instanceof MainActivity && ((MainActivity) activity).skipInitialLink;
		// In either case initialLink is left untouched.
		if (startedFromHistory || linkSuppressed) return;

		initialLink = getInitialLink(intent);
	}

	@Override
	public void onDetachedFromActivityForConfigChanges() {
		// Listeners and the activity are dropped during a config change and added back by
		// onReattachedToActivityForConfigChanges.
		removeListeners();
	}

	@Override
	public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
		// Same registration as onAttachedToActivity, but the intent is not read again, so a
		// rotation does not replay the launch link.
		activity = (FlutterActivity) binding.getActivity();
		this.binding = binding;
		binding.addRequestPermissionsResultListener(this);
		binding.addActivityResultListener(this);
		binding.addOnNewIntentListener(this);
	}

	@Override
	public void onDetachedFromActivity() {
		removeListeners();
	}

	public void removeListeners() {
		// Each removal checks binding, so calling this twice or before any attach does nothing.
		if (binding != null) binding.removeRequestPermissionsResultListener(this);
		if (binding != null) binding.removeActivityResultListener(this);
		if (binding != null) binding.removeOnNewIntentListener(this);
		binding = null;
		activity = null;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
		// Both known codes return true even when nothing was pending, so a stray result is
		// consumed rather than passed on.
		switch (requestCode) {
			case DELETE_REQUEST: {
				final MethodResult result = deleteMediaResult;
				if (result == null) break;
				// Cleared before answering so another delete request can start.
				deleteMediaResult = null;
				// Any code other than RESULT_OK, including a cancel, is reported as "denied".
				result.success(resultCode == Activity.RESULT_OK ? "deleted" : "denied");
				break;
			}

			case FOLDER_PICKER_REQUEST: {
				final MethodResult result = folderPickerResult;
				if (result == null) break;
				folderPickerResult = null;

				final Uri tree = intent == null ? null : intent.getData();
				// A cancelled picker, or a result without a tree URI, answers null.
				if (resultCode != Activity.RESULT_OK || tree == null) {
					result.success(null);
					break;
				}

				// The tree URI and the result go to a PluginTask on the pool, keeping that work
				// off the main thread.
				final PluginTask task = new PluginTask(this, tree, result, 16);
				cachedThreadExecutor.execute(task);
				break;
			}

			default:
				return false;
		}

		return true;
	}

	@Override
	public boolean onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] results) {
		// Removing the entry makes each callback run at most once; the permissions and results
		// arrays are not read here, so the callback runs whatever the user chose.
		final Invocable callback = pendingPermissionCallbacks.remove(code);
		if (callback == null) return false;
		callback.execute();
		return true;
	}

	@Override
	public void onNewIntent(@NonNull Intent intent) {
		// Only links matching SCHEME are forwarded; the null callback means Dart's answer is
		// ignored.
		final String link = getInitialLink(intent);
		if (link == null) return;

		channel.invokeMethod("link", link, null);
	}

	public static String getInitialLink(@Nullable Intent intent) {
		// A null intent gives a null action, which fails the equals check without dereferencing
		// the intent.
		if (Intent.ACTION_VIEW.equals(intent == null ? null : intent.getAction())) {
			String url = intent.getDataString();
			if (url != null && url.startsWith(SCHEME)) return url;
		}

		return null;
	}

	public static Intent createViewIntent(Uri uri, String mimeType) {
		// The read grant lets the receiving app open a content URI it could not otherwise access.
		return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	}

	// Maps a permission name used by Dart to the Android permission; null when
	// none is needed on this version
	public static String androidPermission(String name) {
		// Callers treat a null return as "no permission needed", so "granted" is reported.
		if (name.equals("camera")) {
			return "android.permission.CAMERA";
		}
		if (name.equals("notifications")) {
			// Below SDK 33, posting notifications needs no runtime permission.
			if (Build.VERSION.SDK_INT >= 33) {
				return "android.permission.POST_NOTIFICATIONS";
			}
			return null;
		}
		// Unknown names are logged and also map to null.
		ResultFactory.warn("unknown permission " + name);
		return null;
	}

	@Override
	public void onMethodCall(@NonNull ArgumentMap call, @NonNull MethodResult result) {
		try {
			// Shared empty default for optional list arguments.
			final List<Object> emptyList = Collections.emptyList();

			switch (call.method) {
				case "takeInitialLink": {
					// Answered before clearing, so only the first call sees the link and later
					// calls get null.
					result.success(initialLink);
					initialLink = null;
					break;
				}

				case "requestLocalNetworkAccess": {
					requestLocalNetworkAccess(result);
					break;
				}

				case "localNetworkAccess": {
					result.success(localNetworkAccessStatus());
					break;
				}

				case "isTv": {
					result.success(isTelevision());
					break;
				}

				case "setKeepScreenOn": {
					// Only an explicit Boolean.TRUE turns the flag on; a missing or non-boolean
					// value turns it off.
					final boolean keepAwake = Objects2.equal(call.argument("on"), Boolean.TRUE);
					final Activity current = activity;
					// Window flags must change on the UI thread; with no activity the change is
					// skipped, but the call still succeeds.
					if (current != null) current.runOnUiThread(new KeepScreenOnTask(keepAwake, this));
					result.success(null);
					break;
				}

				case "hasPermission": {
					// Passing false means this query never reports "blocked".
					result.success(permissionStatus(Objects.requireNonNull(call.<String>argument("name")), false));
					break;
				}

				case "requestPermission": {
					requestPermission(Objects.requireNonNull(call.<String>argument("name")), result);
					break;
				}

				case "shareFiles": {
					final List<Object> targets = Objects.requireNonNull(call.<List<Object>>argument("targets"));
					final List<Object> mimes = call.<List<Object>>argument("mimes");
					final boolean shared = shareFiles(targets, mimes == null ? emptyList : mimes);
					result.success(shared);
					break;
				}

				case "shareText": {
					final boolean shared = shareText(Objects.requireNonNull(call.<String>argument("text")), call.<String>argument("subject"));
					result.success(shared);
					break;
				}

				case "openAppSettings": {
					// NEW_TASK is required because this starts from the application context.
					final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					result.success(null);
					break;
				}

				case "canInstallApps": {
					result.success(context.getPackageManager().canRequestPackageInstalls());
					break;
				}

				case "installApk": {
					result.success(installApk(Objects.requireNonNull(call.<String>argument("path"))));
					break;
				}

				case "openFile": {
					final String target = Objects.requireNonNull(call.<String>argument("target"));
					final String mime = call.<String>argument("mime");
					final String mimeType = mime == null ? ANY_MIME : mime;
					final Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(toContentUri(target), mimeType)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					boolean opened;
					try {
						// The activity is preferred so the viewer opens in the app's task; with no
						// activity, the NEW_TASK flag already set lets the application context
						// launch it.
						final Context launcher = activity != null ? activity : context;
						launcher.startActivity(intent);
						opened = true;
					} catch (ActivityNotFoundException ignored) {
						opened = false;
					}

					result.success(opened);
					break;
				}

				case "openWith": {
					final String target = Objects.requireNonNull(call.<String>argument("target"));
					final String mime = call.<String>argument("mime");
					final String mimeType = mime == null ? BINARY_MIME : mime;
					final List<Object> alternates = call.<List<Object>>argument("alternates");
					final String opened = openWith(target, mimeType, alternates == null ? emptyList : alternates, call.<String>argument("title"));
					result.success(opened);
					break;
				}

				case "openFolder": {
					result.success(openFolder(Objects.requireNonNull(call.<String>argument("relativePath"))));
					break;
				}

				case "openMailto": {
					// A missing uri throws here, and the outer catch reports it as a "native"
					// error.
					final Uri uri = Uri.parse(Objects.requireNonNull(call.<String>argument("uri")));
					final Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					// NEW_TASK is only needed when launching from the application context.
					if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					boolean opened;
					try {
						final Context launcher = activity != null ? activity : context;
						launcher.startActivity(intent);
						opened = true;
					} catch (ActivityNotFoundException ignored) {
						opened = false;
					}

					result.success(opened);
					break;
				}

				case "notify": {
					final Integer idArgument = call.<Integer>argument("id");
					// Defaults are id 1, title "App" and an empty body; calls without an id
					// therefore replace each other's notification.
					final int id = idArgument != null ? idArgument : 1;
					final String titleArgument = call.<String>argument("title");
					final String title = titleArgument == null ? "App" : titleArgument;
					final String bodyArgument = call.<String>argument("body");
					final String body = bodyArgument == null ? "" : bodyArgument;
					showNotification(id, title, body);
					result.success(null);
					break;
				}

				case "pickFolder": {
					pickFolder(result);
					break;
				}

				case "requestDeleteMediaItems": {
					final List<Object> targets = Objects.requireNonNull(call.<List<Object>>argument("targets"));
					final List<Object> mimes = call.<List<Object>>argument("mimes");
					final List<Object> mimesOrEmpty = mimes == null ? emptyList : mimes;
					final FlutterActivity currentActivity = activity;

					// Needs SDK 30 or higher, an activity to host the system dialog, and no delete
					// dialog already pending.
					if (Build.VERSION.SDK_INT < 30 || currentActivity == null || deleteMediaResult != null) {
						result.success("unavailable");
						break;
					}

					// The activity captured now is passed in, so the task does not depend on the
					// field later.
					cachedThreadExecutor.execute(new DeleteMediaTask(targets, this, mimesOrEmpty, result, currentActivity));
					break;
				}

				case "saveToMediaStore":
				case "saveToDownloads": {
					// Both save calls share the serial executor, so two saves never run at the
					// same time.
					final MediaBridgeTask task = new MediaBridgeTask(call, this, 6);
					runAsync(result, singleThreadExecutor, task);
					break;
				}

				case "mediaExists": {
					final MediaBridgeTask task = new MediaBridgeTask(call, this, 4);
					runAsync(result, cachedThreadExecutor, task);
					break;
				}

				case "deleteMediaItems": {
					final MediaBridgeTask task = new MediaBridgeTask(this, call, 7);
					runAsync(result, cachedThreadExecutor, task);
					break;
				}

				case "listMediaFolder": {
					final MediaBridgeTask task = new MediaBridgeTask(this, call, 5);
					runAsync(result, cachedThreadExecutor, task);
					break;
				}

				case "sharedFiles": {
					final SharedFilesTask task = new SharedFilesTask(8, this);
					runAsync(result, cachedThreadExecutor, task);
					break;
				}

				case "openRead": {
					final MediaBridgeTask task = new MediaBridgeTask(this, call, 8);
					runAsync(result, cachedThreadExecutor, task);
					break;
				}

				case "closeRead": {
					final MediaBridgeTask task = new MediaBridgeTask(this, call, 1);
					runAsync(result, cachedThreadExecutor, task);
					break;
				}

				case "readChunk": {
					final MediaBridgeTask task = new MediaBridgeTask(call, this, 0);
					runAsync(result, cachedThreadExecutor, task);
					break;
				}

				// readBytes also runs on the serial executor, unlike readChunk.
				case "readBytes": {
					final MediaBridgeTask task = new MediaBridgeTask(this, call, 3);
					runAsync(result, singleThreadExecutor, task);
					break;
				}

				case "describe": {
					final MediaBridgeTask task = new MediaBridgeTask(call, this, 2);
					runAsync(result, cachedThreadExecutor, task);
					break;
				}

				case "deviceName": {
					String name = null;

					try {
						// Any failure reading the setting is ignored, and the model name is used
						// instead.
						name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
					} catch (Exception ignored) {

					}

					// A missing or blank name falls back to Build.MODEL; otherwise surrounding
					// whitespace is trimmed.
					if (name == null || StringUtil.isBlank(name)) name = Build.MODEL;
					else name = StringUtil.trim(name).toString();

					result.success(name);
					break;
				}

				default:
					result.notImplemented();
			}
		} catch (Exception e) {
			// Unexpected failures are reported back to Dart as an error
			result.error("native", e.getMessage(), null);
		}
	}

	public void runAsync(MethodResult result, Executor executor, Invocable task) {
		// PluginTask receives both the task and the result, so the answer is sent from the worker.
		executor.execute(new PluginTask(task, this, result, 15));
	}

	// Content URIs pass through; paths are mapped through the app's FileProvider roots
	public Uri toContentUri(String target) {
		// Example: root "files" at "/data/files" and target "/data/files/a b/c.txt" give relative
		// path "a b/c.txt" and the URI path "files/a%20b/c.txt".
		if (target.startsWith("content://")) return Uri.parse(target);

		// This authority must match the FileProvider declared for the app.
		final String authority = context.getPackageName() + ".files";
		final File file = new File(target);

		final PathStrategy strategy = FileProvider.getPathStrategy(0, context, authority);

		final String targetPath;
		try {
			// Resolving symlinks and ".." first means the prefix test below compares real
			// locations.
			targetPath = file.getCanonicalPath();
		} catch (IOException e) {
			ResultFactory.warn(file, "Failed to resolve canonical path for ");
			return null;
		}

		// The longest matching root wins; the appended separator keeps a root
		// from matching a sibling that only shares its prefix
		Map.Entry<String, File> bestRoot = null;
		for (Map.Entry<String, File> root : strategy.roots.entrySet()) {
			final String rootPath = root.getValue().getPath();
			// Adding "/" keeps root "/x/files" from matching "/x/files2/a"; a target equal to the
			// root itself does not match either.
			if (!FileProvider.removeTrailingSlash(targetPath).startsWith(FileProvider.removeTrailingSlash(rootPath) + "/")) continue;
			if (bestRoot == null || rootPath.length() > bestRoot.getValue().getPath().length()) {
				bestRoot = root;
			}
		}

		// A path outside every configured root gives null.
		if (bestRoot == null) {
			ResultFactory.warn("Failed to find configured root that contains " + targetPath);
			return null;
		}

		final String rootPath = bestRoot.getValue().getPath();
		final String relativePath;
		// Skips the separator only when the root path does not already end with one.
		if (rootPath.endsWith("/")) {
			relativePath = targetPath.substring(rootPath.length());
		} else {
			relativePath = targetPath.substring(rootPath.length() + 1);
		}

		// Both parts are percent-encoded; the relative path keeps its "/" separators.
		final String encodedPath = Uri.encode(bestRoot.getKey()) + '/' + Uri.encode(relativePath, "/");

		return new Uri.Builder()
				.scheme(ContentResolver.SCHEME_CONTENT)
				.authority(strategy.authority)
				.encodedPath(encodedPath)
				.build();
	}

	public String installApk(String path) {
		// Without install permission, the settings page is opened and "needs_permission" is
		// returned, so Dart must call again after the user returns.
		if (!context.getPackageManager().canRequestPackageInstalls()) {
			final Uri uri = Uri.parse("package:" + context.getPackageName());
			final Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return "needs_permission";
		}

		final Intent intent = new Intent(Intent.ACTION_VIEW)
				.setDataAndType(toContentUri(path), "application/vnd.android.package-archive")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			final Context launcher = activity != null ? activity : context;
			launcher.startActivity(intent);
			return "started";
		} catch (ActivityNotFoundException e) {
			return "failed";
		}
	}

	public boolean isTelevision() {
		// Either the leanback feature or a television UI mode counts as a TV.
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
			return true;
		}

		final Object service = context.getSystemService(Context.UI_MODE_SERVICE);
		final UiModeManager manager = service instanceof UiModeManager ? (UiModeManager) service : null;
		return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
	}

	public String localNetworkAccessStatus() {
		String permission = null;
		// Both the device and the app's target must be at SDK 37 or higher; otherwise
		// "not_required".
		if (Build.VERSION.SDK_INT >= 37 && context.getApplicationInfo().targetSdkVersion >= 37) {
			permission = LOCAL_NETWORK_PERMISSION;
		}

		if (permission == null) {
			return "not_required";
		}
		if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			return "granted";
		}
		return "denied";
	}

	public void showNotification(int id, String title, String body) {
		// A notification without permission is dropped silently; below SDK 33 the check always
		// passes.
		if (!permissionStatus("notifications", false).equals("granted")) {
			return;
		}

		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels are created before posting, because the builder refers to a channel by id.
		NotificationSetup.createChannels(context);

		final Notification.Builder builder = new Notification.Builder(context, "fliq_received")
				.setSmallIcon(2131165301)
				.setColor(-6603265)
				.setContentTitle(title)
				.setAutoCancel(true);

		// Tapping the notification opens the app's launch activity; with no launch intent, no
		// content intent is set.
		final Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// FLAG_IMMUTABLE is required for PendingIntents on SDK 31 and higher.
		builder.setContentIntent(launchIntent != null
				? PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
				: null);

		// An empty body leaves a title-only notification.
		if (body.length() > 0) {
			builder.setContentText(body);
		}

		// Posting with an id already shown replaces that notification.
		manager.notify(id, builder.build());
	}

	// Tries the folder in the Files app first, then the Downloads view
	public boolean openFolder(String relativePath) {
		final List<String> segments = new ArrayList<>();
		// Empty, "." and ".." segments are dropped, not resolved: "/Download/./Music/../x/"
		// becomes "Download/Music/x".
		for (String segment : StringUtil.split(StringUtil.trim(relativePath, '/'), new char[]{'/'})) {
			if (segment.length() > 0 && !segment.equals(".") && !segment.equals("..")) {
				segments.add(segment);
			}
		}

		final Intent[] intents = new Intent[2];
		// Document id on the primary storage volume, for example "primary:Download/x".
		final Uri uri = DocumentsContract.buildDocumentUri(DOCUMENTS_AUTHORITY, "primary:" + String.join("/", segments));
		intents[0] = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, FOLDER_TYPE).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intents[1] = new Intent("android.intent.action.VIEW_DOWNLOADS");

		// The first intent that launches wins; a missing handler or a SecurityException moves on
		// to the next one.
		for (Intent intent : intents) {
			try {
				final Context launcher = activity != null ? activity : context;
				// addFlags changes the intent in place before it is started.
				launcher.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			} catch (ActivityNotFoundException | SecurityException ignored) {
			}
		}

		return false;
	}

	// Prefers the requested mime type, falls back to the first alternate that
	// has a handler, and offers the others as alternate intents
	public String openWith(String target, String mimeType, List<Object> alternates, String title) {
		final Uri uri = toContentUri(target);
		final PackageManager packageManager = context.getPackageManager();

		final List<Object> combined = new ArrayList<>();
		combined.add(mimeType);
		combined.addAll(alternates);
		// Removes duplicates but keeps the order, requested type first: "a/b" with alternates
		// ["c/d", "a/b"] gives ["a/b", "c/d"].
		final List<Object> candidates = new ArrayList<>(new LinkedHashSet<>(combined));

		final List<Pair<String, Integer>> handlers = new ArrayList<>(candidates.size());
		for (Object candidate : candidates) {
			// A non-string alternate throws here, and onMethodCall reports it as a "native" error.
			final String candidateMime = (String) candidate;
			// Number of activities that would handle a view of this URI with this type.
			final int count = packageManager.queryIntentActivities(createViewIntent(uri, candidateMime), PackageManager.MATCH_DEFAULT_ONLY).size();
			handlers.add(new Pair<>(candidateMime, count));
		}

		Pair<String, Integer> preferred = null;
		// The requested type is used only if at least one app handles it.
		for (Pair<String, Integer> handler : handlers) {
			if (Objects2.equal(handler.first, mimeType) && handler.second > 0) {
				preferred = handler;
				break;
			}
		}

		String chosen;
		// Otherwise the first candidate with a handler is taken; because the requested type has
		// none, this is the earliest alternate that does.
		if (preferred == null || (chosen = preferred.first) == null) {
			Pair<String, Integer> fallback = null;
			for (Pair<String, Integer> handler : handlers) {
				if (handler.second > 0) {
					fallback = handler;
					break;
				}
			}
			if (fallback == null) {
				return "no_app";
			}
			chosen = fallback.first;
		}

		final Intent chooser = Intent.createChooser(createViewIntent(uri, chosen), title);

		final List<Intent> alternatives = new ArrayList<>();
		// Every other candidate becomes an alternate intent, even one with no handler: chosen
		// "c/d" from ["a/b", "c/d"] offers "a/b" as an alternate.
		for (Pair<String, Integer> handler : handlers) {
			if (!Objects2.equal(handler.first, chosen)) {
				alternatives.add(createViewIntent(uri, handler.first));
			}
		}
		if (!alternatives.isEmpty()) {
			chooser.putExtra(Intent.EXTRA_ALTERNATE_INTENTS, (Parcelable[]) alternatives.toArray(new Intent[0]));
		}

		if (activity == null) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		try {
			final Context launcher = activity != null ? activity : context;
			launcher.startActivity(chooser);
			return "opened";
		} catch (ActivityNotFoundException ignored) {
		}

		return "no_app";
	}

	// "blocked" only when asked for and the system would no longer show the prompt
	public String permissionStatus(String name, boolean checkBlocked) {
		final String permission = androidPermission(name);
		// A name with no Android permission falls through to "granted".
		if (permission != null && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			final Activity current = activity;
			// shouldShowRequestPermissionRationale is false both before the first request and
			// after the user asks not to be asked again, so either case reports "blocked" when
			// checkBlocked is set.
			if (checkBlocked && current != null && !current.shouldShowRequestPermissionRationale(permission)) {
				return "blocked";
			}
			return "denied";
		}

		return "granted";
	}

	public void pickFolder(MethodResult result) {
		final Activity current = activity;
		if (current == null) {
			result.error("no_activity", "the folder picker needs the app on screen", null);
			return;
		}
		if (folderPickerResult != null) {
			result.error("busy", "a folder picker is already open", null);
			return;
		}

		// Stored before the launch so onActivityResult can find it; it is cleared again if the
		// launch fails, so the picker does not stay "busy".
		folderPickerResult = result;
		try {
			current.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), FOLDER_PICKER_REQUEST);
		} catch (ActivityNotFoundException e) {
			folderPickerResult = null;
			result.error("no_picker", "no folder picker on this device", null);
		}
	}

	public void requestLocalNetworkAccess(MethodResult result) {
		String permission = null;
		// Same gating as localNetworkAccessStatus.
		if (Build.VERSION.SDK_INT >= 37 && context.getApplicationInfo().targetSdkVersion >= 37) {
			permission = LOCAL_NETWORK_PERMISSION;
		}

		final Activity current = activity;
		// The prompt is shown only when the permission is required, an activity is attached and
		// the permission is not yet granted; otherwise the current status is returned at once.
		if (permission != null && current != null
				&& context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			final int requestCode = nextRequestCode++;
			// The result is held until onRequestPermissionsResult runs the callback.
			pendingPermissionCallbacks.put(requestCode, new LocalNetworkCallback(4, result, this));
			current.requestPermissions(new String[]{permission}, requestCode);
			return;
		}

		result.success(localNetworkAccessStatus());
	}

	public void requestPermission(String name, MethodResult result) {
		final String permission = androidPermission(name);
		final Activity current = activity;
		if (permission != null && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			// With no activity, nothing can prompt, so "denied" is returned.
			if (current == null) {
				result.success("denied");
				return;
			}

			final int requestCode = nextRequestCode++;
			pendingPermissionCallbacks.put(requestCode, new PermissionCallback(result, this, name, 0));
			current.requestPermissions(new String[]{permission}, requestCode);
			return;
		}

		// Also reached when the name maps to no permission.
		result.success("granted");
	}

	public boolean shareFiles(List<Object> targets, List<Object> mimes) {
		// An empty list returns false before any intent is built; uris.get(0) below relies on
		// this.
		if (targets.isEmpty()) {
			return false;
		}

		final ArrayList<Uri> uris = new ArrayList<>(targets.size());
		for (Object target : targets) {
			uris.add(toContentUri((String) target));
		}

		final List<String> nonBlank = new ArrayList<>();
		for (Object mime : mimes) {
			// Blank types are ignored and do not affect the chosen type.
			if (!StringUtil.isBlank((String) mime)) {
				nonBlank.add((String) mime);
			}
		}
		final List<String> distinct = new ArrayList<>(new LinkedHashSet<>(nonBlank));

		// One shared top-level type becomes a wildcard of it, anything else */*
		final String type;
		if (distinct.size() == 1) {
			type = distinct.get(0);
		} else if (!distinct.isEmpty()) {
			final Set<String> primaryTypes = new LinkedHashSet<>();
			for (String mime : distinct) {
				primaryTypes.add(StringUtil.primaryType(mime));
			}
			if (primaryTypes.size() == 1) {
				type = StringUtil.primaryType(distinct.get(0)) + MEDIA_SUFFIX;
			} else {
				type = ANY_MIME;
			}
		} else {
			type = ANY_MIME;
		}

		final Intent intent;
		// A single file uses ACTION_SEND with one stream; more files use ACTION_SEND_MULTIPLE with
		// the list.
		if (uris.size() == 1) {
			intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, (Parcelable) uris.get(0));
		} else {
			intent = new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(uris));
		}
		intent.setType(type);

		// ClipData carries every URI so the read grant below covers each one, not only the first.
		final ClipData clip = ClipData.newRawUri(null, uris.get(0));
		for (Uri uri : uris.subList(1, uris.size())) {
			clip.addItem(new ClipData.Item(uri));
		}
		intent.setClipData(clip);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		// Null title, so the system's default chooser title is used.
		final Intent chooser = Intent.createChooser(intent, null);
		if (activity == null) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		try {
			final Context launcher = activity != null ? activity : context;
			launcher.startActivity(chooser);
			return true;
		} catch (ActivityNotFoundException ignored) {
		}

		return false;
	}

	public boolean shareText(String text, String subject) {
		final Intent intent = new Intent(Intent.ACTION_SEND).setType(TEXT_MIME).putExtra(Intent.EXTRA_TEXT, text);
		// The subject is optional and only added when given.
		if (subject != null) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}

		final Intent chooser = Intent.createChooser(intent, null);
		if (activity == null) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		try {
			final Context launcher = activity != null ? activity : context;
			launcher.startActivity(chooser);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}

/*
 * Drives the native method channel end to end. Each test starts the activity through AppHarness,
 * calls a method by name, and checks the Reply together with what Robolectric recorded: started
 * intents, permission requests, window flags and notifications. Calls that wait on the user go
 * through send, answerPrompt answers the permission dialog, and idle lets the reply settle.
 * Started intents are read back with next, and chooser intents are unwrapped by inner. handler
 * registers fake activities, so paths that depend on resolution see an app that can open a type.
 */
package unnamed;

import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.Settings;
import java.io.File;
import java.io.InputStream;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class NativeChannelTest extends AppHarness {
    /**
     * FILES is the prefix of content URIs the plugin gives paths under the app's files dir; tests
     * append the relative path, with spaces encoded as %20.
     */
    static final String CAMERA = "android.permission.CAMERA", LINK = "https://app.example/j/abc",
            FILES = "content://fm.fliq.app.files/files/";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Messages pushed to the Dart side, one string per push, filled only in tests that install a
     * recording dartSide.
     */
    final List<String> toDart = new ArrayList<>();

    NativePlugin plugin() {
        return (NativePlugin) activity.plugins.get(0);
    }

    Intent next() {
        // Pops the next recorded start, or null when none is left, which shareFilesMergesMimeTypes
        // checks after a refused share.
        return shadowOf(app).getNextStartedActivity();
    }

    static String show(Intent i) {
        return i.getAction() + " " + i.getData() + " " + i.getType();
    }

    static Intent inner(Intent chooser) {
        assertEquals(ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(EXTRA_INTENT);
    }

    String file(String name) throws Exception {
        File f = new File(app.getFilesDir(), name);
        f.getParentFile().mkdirs();
        // Creates an empty file after making its parent folders, e.g. "in/b c.jpg" creates in/; an
        // existing file is kept, and its absolute path is what the plugin gets as target.
        f.createNewFile();
        return f.getPath();
    }

    void answerPrompt(boolean grant) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Grants the requested permissions only on grant, so a later hasPermission sees the new
        // state.
        if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false); // the system clears it before answering
        // A single result code is sent, matching a one-permission request: 0 grants, -1 denies.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant ? 0 : -1});
        // Runs pending main-looper work, so a reply begun with send is complete before its value
        // is read.
        idle();
    }

    void handler(String action, String mime) throws Exception {
        ComponentName component = new ComponentName("com.example", action + mime);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        // Implicit starts only match filters with the DEFAULT category; with no mime the filter
        // matches intents without a type, as VIEW_DOWNLOADS is sent.
        filter.addCategory(CATEGORY_DEFAULT);
        if (mime != null) filter.addDataType(mime);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void n1LaunchLinkIsTakenAndNewLinksAreSent() {
        start(new Intent(ACTION_VIEW, Uri.parse(LINK)));
        activity.messenger.dartSide = (channel, method, arguments, reply) -> toDart.add(channel + " " + method + " " + arguments);
        assertEquals(LINK, call("takeInitialLink", null).value);
        controller.newIntent(new Intent(ACTION_VIEW, Uri.parse(LINK + "2")));
        // A later VIEW of the link is pushed to Dart on the native channel as method link, with
        // the URI string as argument.
        assertEquals(List.of(NATIVE + " link " + LINK + "2"), toDart);
    }

    @Test
    public void n2LocalNetworkAccessPromptsThenAnswersTheStatus() {
        start();
        // At the default SDK level neither the check nor the request needs a prompt.
        assertEquals("not_required", call("localNetworkAccess", null).value);
        assertEquals("not_required", call("requestLocalNetworkAccess", null).value);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 37);
        app.getApplicationInfo().targetSdkVersion = 37;
        try {
            assertEquals("denied", call("localNetworkAccess", null).value);
            Reply reply = send("requestLocalNetworkAccess", null);
            assertEquals("android.permission.ACCESS_LOCAL_NETWORK", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
            answerPrompt(true);
            assertEquals("granted", reply.value);
        } finally {
            // Restored in finally, so a failed assertion doesn't leave the forced level on the
            // static field.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void n3PermissionsAreCheckedAndRequested() {
        start();
        assertEquals("denied", call("hasPermission", args("name", "camera")).value);
        Reply camera = send("requestPermission", args("name", "camera"));
        // The name camera maps to the platform CAMERA permission.
        assertEquals(CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answerPrompt(true);
        assertEquals("granted", camera.value);
        assertEquals("granted", call("hasPermission", args("name", "camera")).value);
        Reply notifications = send("requestPermission", args("name", "notifications"));
        answerPrompt(false);
        // A refusal with no rationale left to show answers blocked.
        assertEquals("blocked", notifications.value);
    }

    @Test
    public void n4IsTvFromLeanbackOrTvMode() {
        start();
        assertEquals(false, call("isTv", null).value);
        UiModeManager uiMode = app.getSystemService(UiModeManager.class);
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertEquals(true, call("isTv", null).value);
        // Mode reset to normal first, so the next true comes from the leanback feature alone.
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
        shadowOf(app.getPackageManager()).setSystemFeature("android.software.leanback", true);
        assertEquals(true, call("isTv", null).value);
    }

    @Test
    public void n5SetKeepScreenOnSetsTheWindowFlag() {
        start();
        assertNull(call("setKeepScreenOn", args("on", true)).value);
        idle();
        assertEquals(128, activity.getWindow().getAttributes().flags & 128); // FLAG_KEEP_SCREEN_ON
        // A non-boolean value, here the string yes, clears the flag as false does.
        call("setKeepScreenOn", args("on", "yes"));
        idle();
        assertEquals(0, activity.getWindow().getAttributes().flags & 128);
    }

    @Test
    public void n6DeviceNameIsTheTrimmedSettingOrTheModel() {
        start();
        // With no DEVICE_NAME setting the model is the answer; once set, the setting wins, trimmed
        // of spaces and the newline.
        assertEquals(Build.MODEL, call("deviceName", null).value);
        Settings.Global.putString(app.getContentResolver(), Settings.Global.DEVICE_NAME, "  Den TV \n");
        assertEquals("Den TV", call("deviceName", null).value);
    }

    @Test
    public void n7ShareFilesAndText() throws Exception {
        start();
        String a = file("a.png"), b = file("in/b c.jpg");
        assertEquals(true, call("shareFiles", args("targets", List.of(a, b), "mimes", List.of("image/png", "image/jpeg"))).value);
        Intent send = inner(next());
        assertEquals(ACTION_SEND_MULTIPLE + " null image/*", show(send));
        List<Uri> uris = List.of(Uri.parse(FILES + "a.png"), Uri.parse(FILES + "in/b%20c.jpg"));
        // Paths become content URIs under FILES, the space in "b c.jpg" encoded as %20, and also
        // travel as ClipData with a read grant.
        assertEquals(uris, send.getParcelableArrayListExtra(EXTRA_STREAM));
        assertEquals(2, send.getClipData().getItemCount());
        assertEquals(FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals(true, call("shareText", args("text", "hi", "subject", "S")).value);
        send = inner(next());
        assertEquals(ACTION_SEND + " null text/plain hi S", show(send) + " " + send.getStringExtra(EXTRA_TEXT) + " " + send.getStringExtra(EXTRA_SUBJECT));
    }

    @Test
    public void n8OpenFileMailAndSettings() throws Exception {
        start();
        String v = file("v.mp4");
        assertEquals(true, call("openFile", args("target", v, "mime", "video/mp4")).value);
        assertEquals(ACTION_VIEW + " " + FILES + "v.mp4 video/mp4", show(next()));
        assertEquals(true, call("openMailto", args("uri", "mailto:a@b.c")).value);
        assertEquals(ACTION_SENDTO + " mailto:a@b.c null", show(next()));
        assertNull(call("openAppSettings", null).value);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:fm.fliq.app null", show(next()));
    }

    @Test
    public void n9InstallApkAsksForTheRightThenInstalls() throws Exception {
        start();
        String apk = file("app.apk");
        assertEquals(false, call("canInstallApps", null).value);
        // Without the install right, installApk answers needs_permission and opens the
        // unknown-sources screen for this package instead.
        assertEquals("needs_permission", call("installApk", args("path", apk)).value);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES + " package:fm.fliq.app null", show(next()));
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals(true, call("canInstallApps", null).value);
        // Once installs may be requested, the APK is viewed through its content URI with the
        // package-archive mime.
        assertEquals("started", call("installApk", args("path", apk)).value);
        assertEquals(ACTION_VIEW + " " + FILES + "app.apk application/vnd.android.package-archive", show(next()));
    }

    @Test
    public void n10NotifyPostsOnlyWithThePermission() {
        start();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Map<String, Object> note = args("id", 7, "title", "Done", "body", "2 files");
        // notify answers null either way; without POST_NOTIFICATIONS nothing is posted.
        assertNull(call("notify", note).value);
        assertEquals(0, manager.getActiveNotifications().length);
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        call("notify", note);
        Notification n = shadowOf(manager).getNotification(7);
        assertEquals("fliq_received", n.getChannelId());
        assertEquals(2131165301, n.getSmallIcon().getResId());
        assertEquals("Done 2 files", n.extras.getString(Notification.EXTRA_TITLE) + " " + n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void n11UnknownMethodAndMissingArguments() {
        start();
        // An unknown name answers not implemented; a missing argument, or no arguments at all,
        // answers with error code native.
        assertTrue(call("noSuchMethod", null).notImplemented);
        assertEquals("native", call("hasPermission", args()).code);
        assertEquals("native", call("openFile", null).code);
    }

    @Test
    public void n12DetachClosesOpenReads() throws Exception {
        start();
        call("openRead", args("target", file("r.bin")));
        NativePlugin plugin = plugin();
        // readRegistry.streams holds one OpenStream per open handle; its stream is kept to check
        // it closes on detach.
        Map<?, ?> streams = (Map<?, ?>) plugin.readRegistry.streams;
        InputStream stream = ((OpenStream) streams.values().iterator().next()).stream;
        controller.pause().stop().destroy();
        controller = null;
        // Shutting down and awaiting the plugin's executor lets any task already queued on it
        // finish before the checks.
        plugin.cachedThreadExecutor.shutdown();
        assertTrue(plugin.cachedThreadExecutor.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(streams.isEmpty());
        assertThrows(java.io.IOException.class, stream::read);
    }

    @Test
    public void linkPrefixAndOneTimeAnswer() {
        start(new Intent(ACTION_VIEW, Uri.parse(LINK)));
        activity.messenger.dartSide = (channel, method, arguments, reply) -> toDart.add(String.valueOf(arguments));
        call("takeInitialLink", null);
        // The launch link is answered once; a second take gets null.
        assertNull(call("takeInitialLink", null).value);
        controller.newIntent(new Intent(ACTION_VIEW, Uri.parse("https://other.example/j/x")));
        controller.newIntent(new Intent(ACTION_SEND, Uri.parse(LINK)));
        // Neither a VIEW of another host nor a SEND carrying the link is pushed to Dart.
        assertEquals(List.of(), toDart);
        controller.recreate();
        activity = controller.get();
        assertNull(call("takeInitialLink", null).value);
        start(new Intent(ACTION_VIEW, Uri.parse(LINK)).addFlags(FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
        // Neither a recreated activity nor a launch replayed from history offers the link again.
        assertNull(call("takeInitialLink", null).value);
    }

    @Test
    public void deniedWhileThePromptWillShowAgain() {
        start();
        // With the rationale still to show, the user can be asked again, so the refusal answers
        // denied rather than blocked.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        Reply reply = send("requestPermission", args("name", "camera"));
        answerPrompt(false);
        assertEquals("denied", reply.value);
    }

    @Test
    public void shareFilesMergesMimeTypes() throws Exception {
        start();
        String a = file("a.png"), b = file("b.mp4");
        // The blank and repeated mimes drop out, leaving image/png, and one file goes out as SEND
        // with a single EXTRA_STREAM.
        call("shareFiles", args("targets", List.of(a), "mimes", List.of("image/png", " ", "image/png")));
        Intent send = inner(next());
        assertEquals(ACTION_SEND + " null image/png", show(send));
        assertEquals(Uri.parse(FILES + "a.png"), send.getParcelableExtra(EXTRA_STREAM));
        assertEquals(1, send.getClipData().getItemCount());
        call("shareFiles", args("targets", List.of(a, b), "mimes", List.of("image/png", "video/mp4")));
        assertEquals("*/*", inner(next()).getType());
        call("shareFiles", args("targets", List.of(a, b)));
        assertEquals("*/*", inner(next()).getType());
        assertEquals(false, call("shareFiles", args("targets", List.of())).value);
        assertNull(next());
    }

    @Test
    public void n8OpenWithPrefersTheMimeThenAnAlternateWithAHandler() throws Exception {
        start();
        String v = file("v.mkv");
        handler(ACTION_VIEW, "video/mp4");
        // Candidates are the mime then the alternates, each once; the first with a handler,
        // video/mp4, leads the chooser, and the rest follow in order as alternate intents.
        assertEquals("opened", call("openWith", args("target", v, "mime", "video/x-matroska",
                "alternates", List.of("video/mp4", "video/x-matroska", "video/webm"), "title", "Open")).value);
        Intent chooser = next();
        assertEquals("Open", chooser.getCharSequenceExtra(EXTRA_TITLE).toString());
        assertEquals("video/mp4", inner(chooser).getType());
        List<String> others = new ArrayList<>();
        for (Object alt : chooser.getParcelableArrayExtra(EXTRA_ALTERNATE_INTENTS)) others.add(((Intent) alt).getType());
        assertEquals(List.of("video/x-matroska", "video/webm"), others);
        // With no mime given and no handler for application/octet-stream the answer is no_app;
        // once that handler exists the file opens with that type.
        assertEquals("no_app", call("openWith", args("target", v)).value);
        handler(ACTION_VIEW, "application/octet-stream");
        assertEquals("opened", call("openWith", args("target", v)).value);
        assertEquals("application/octet-stream", inner(next()).getType());
    }

    @Test
    public void n8OpenFolderDropsDotSegmentsAndFallsBackToDownloads() throws Exception {
        start();
        // Empty and dot segments are dropped, not resolved: x/.. keeps x, giving
        // primary:Download/x/Fliq.
        assertEquals(true, call("openFolder", args("relativePath", "/Download/./x/..//Fliq/")).value);
        Intent view = next();
        assertEquals("primary:Download/x/Fliq", DocumentsContract.getDocumentId(view.getData()));
        assertEquals("vnd.android.document/directory", view.getType());
        // From here a start with no matching activity fails, so openFolder answers false until a
        // VIEW_DOWNLOADS handler exists, then falls back to that action with no data or type.
        shadowOf(app).checkActivities(true);
        assertEquals(false, call("openFolder", args("relativePath", "Download")).value);
        handler("android.intent.action.VIEW_DOWNLOADS", null);
        assertEquals(true, call("openFolder", args("relativePath", "Download")).value);
        assertEquals("android.intent.action.VIEW_DOWNLOADS null null", show(next()));
    }

    @Test
    public void toContentUriTakesTheLongestRoot() throws Exception {
        start();
        File data = app.getFilesDir().getCanonicalFile().getParentFile();
        // External storage becomes the parent of the app's data dir, so both roots cover the files
        // dir and the longer one must win.
        ShadowEnvironment.setExternalStorageDirectory(data.getParentFile().toPath());
        assertEquals(FILES + "d/a%20b.txt", plugin().toContentUri(file("d/a b.txt")).toString());
        // files2 shares the files dir's string prefix yet maps under external, so roots match by
        // whole path segment.
        assertEquals("content://fm.fliq.app.files/external/" + data.getName() + "/files2/x.txt",
                plugin().toContentUri(data + "/files2/x.txt").toString());
        // Content URIs pass through unchanged; a path under no root gives null.
        assertEquals("content://media/external/1", plugin().toContentUri("content://media/external/1").toString());
        assertNull(plugin().toContentUri("/proc/x"));
    }
}

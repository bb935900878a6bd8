/*
 * Runs MainActivity under Robolectric as a single JUnit test and drives it one standard-input line
 * at a time. Each line either sends a method call through a BinaryMessenger and waits for its
 * reply, or acts as the system through Robolectric shadows. After every line the main looper is
 * idled and report prints what changed: activities started, notifications new or altered, and a
 * service that stopped itself. The fields controller, activity, service and shownNotifications
 * carry this state across lines. Because JUnitCore builds the test class itself, main passes its
 * arguments through the start.args system property.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import com.google.firebase.messaging.FirebaseMessaging;
import fm.fliq.app.MainActivity;
import fm.fliq.app.ReceiveService;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's start under Robolectric: launches MainActivity, then plays the Dart side and the
 * system from standard input. `CHANNEL METHOD [JSON]` sends a call; `!result CODE RESULT [URI]`,
 * `!permission granted|denied`, `!view URI`, `!grant PERMISSION`, `!install PACKAGE VERSION`,
 * `!allowinstall`, `!idle SECONDS`, `!service [yield]` and `!push JSON` act as the system.
 * Launch options (system property start.args): `--view URI` or `--send PATH...`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * The test runner creates the class itself, so arguments can't reach run directly and go
     * through start.args instead; the exit status is 1 when the test failed, for example when an
     * exception escapes setup.
     */
    public static void main(String[] args) {
        System.setProperty("start.args", String.join(" ", args));
        System.exit(new JUnitCore().run(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    /**
     * Last "title | text" printed for each notification id, so report prints a notification only
     * when it is new or its text changed.
     */
    private final Map<Integer, String> shownNotifications = new HashMap<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Null while no service is running; the service command sets it and report clears it once the
     * service has stopped itself.
     */
    private ServiceController<ReceiveService> service;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installSystemProviders();
        // Providers are registered before the activity is built, so they already exist when setup
        // runs the activity's creation.
        controller = Robolectric.buildActivity(MainActivity.class, launchIntent(System.getProperty("start.args", "")));
        activity = controller.setup().get();
        // Every call from the native side toward the other end is printed instead of delivered,
        // and its reply is never used.
        activity.messenger.dartSide = (channel, method, arguments, reply) ->
                System.out.println("dart <- " + channel + " " + method + " " + show(arguments));
        System.out.println("files: " + app.getFilesDir());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and "#" lines are skipped entirely, with no idle and no report.
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                // Words after "!" are split on whitespace, so w[0] is the command and later words
                // are its arguments.
                if (line.startsWith("!")) system(app, line.substring(1).split("\\s+"));
                else call(line);
            } catch (Exception e) {
                // A bad line, such as malformed JSON or a missing word that throws
                // ArrayIndexOutOfBoundsException, is printed, and reading goes on with the next
                // line.
                System.out.println("failed: " + e);
            }
            // Idling and reporting happen even after a failed line, so side effects that were
            // already posted still show.
            idle(200);
            report(app);
        }
        // At the end of input the activity is torn down in lifecycle order.
        controller.pause().stop().destroy();
    }

    /** Registers the system providers that the jobs talk to, as the system would. */
    public static void installSystemProviders() {
        ProviderInfo media = new ProviderInfo();
        media.authority = "media";
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(media);
        ProviderInfo documents = new ProviderInfo();
        documents.authority = "com.android.externalstorage.documents";
        documents.exported = true;
        documents.grantUriPermissions = true;
        documents.readPermission = documents.writePermission = "android.permission.MANAGE_DOCUMENTS";
        Robolectric.buildContentProvider(ExternalStorageDocumentsProvider.class).create(documents);
    }

    /**
     * For example, "--send /a /b" gives ACTION_SEND_MULTIPLE with a list of two file URIs, while
     * "--send /a" gives ACTION_SEND with one Uri. An empty string splits to a single "" word, and
     * "--view" without a URI also has one word, so both fall through to ACTION_MAIN.
     */
    static Intent launchIntent(String args) {
        String[] words = args.trim().split("\\s+");
        if (words.length > 1 && words[0].equals("--view")) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(words[1]));
        }
        if (words.length > 1 && words[0].equals("--send")) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (int i = 1; i < words.length; i++) uris.add(Uri.fromFile(new java.io.File(words[i])));
            Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
            if (uris.size() == 1) intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            else intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            return intent.setType("*/*");
        }
        return new Intent(Intent.ACTION_MAIN);
    }

    private void call(String line) throws Exception {
        // The line is split into at most three parts: channel, method and the rest as JSON. For
        // `ch m {"a":1}`, parts[2] is `{"a":1}`. Wrapping it in brackets lets bare scalars such as
        // 5 or "x" parse as element 0, and fromJson then turns objects into Maps and arrays into
        // Lists.
        String[] parts = line.split("\\s+", 3);
        Object arguments = parts.length > 2 ? fromJson(new JSONArray("[" + parts[2] + "]").get(0)) : null;
        String call = parts[0] + " " + parts[1] + " -> ";
        // A one-element array so the anonymous reply can mark the call as answered.
        boolean[] answered = new boolean[1];
        // A reply prints when it comes, so one that arrives after a later line still shows.
        MethodResult reply = new MethodResult() {
            @Override public void success(Object result) { answer("ok " + show(result)); }
            @Override public void error(String code, String message, Object details) {
                answer("error " + code + " " + message);
            }
            @Override public void notImplemented() { answer("not implemented"); }
            private void answer(String text) {
                answered[0] = true;
                System.out.println(call + text);
            }
        };
        messengerFor(parts[0]).send(parts[0], parts[1], arguments, reply);
        // Waits up to 10 seconds, idling in 10 ms steps so replies posted to the main looper can
        // run. A reply that comes after the wait still prints through answer.
        long end = System.currentTimeMillis() + 10_000;
        while (!answered[0] && System.currentTimeMillis() < end) idle(10);
        if (!answered[0]) System.out.println(call + "waiting for an answer");
    }

    /**
     * A channel with no handler on the activity's messenger goes to the running service's
     * messenger. With no service, the activity's messenger is used anyway.
     */
    private BinaryMessenger messengerFor(String channel) {
        if (!activity.messenger.handlers.containsKey(channel) && ReceiveService.instance != null) {
            return ReceiveService.instance.messenger;
        }
        return activity.messenger;
    }

    private void system(Application app, String[] w) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        switch (w[0]) {
            case "result": {
                Intent data = w.length > 3 ? new Intent().setData(Uri.parse(w[3])) : null;
                activity.onActivityResult(Integer.parseInt(w[1]), Integer.parseInt(w[2]), data);
                break;
            }
            case "permission": {
                // Answers the activity's most recent permission request, giving every requested
                // permission the same result.
                ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
                int[] grants = new int[request.requestedPermissions.length];
                int grant = w[1].equals("granted") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                java.util.Arrays.fill(grants, grant);
                // The system clears the pending request before it answers.
                org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
                // Permissions are granted in the app before the callback, so checks made inside
                // onRequestPermissionsResult already see them; a denial grants nothing and revokes
                // nothing.
                if (grant == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(request.requestedPermissions);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
                break;
            }
            case "view":
                // The intent goes to the existing activity as a new intent; no new activity is
                // created.
                controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(w[1])));
                break;
            case "grant":
                shadowOf(app).grantPermissions(w[1]);
                break;
            case "allowinstall":
                // The user allows this app to install packages in the settings screen.
                shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
                break;
            case "push": {
                // A message from the push server, delivered as Firebase would.
                JSONObject json = new JSONObject(String.join(" ", java.util.Arrays.asList(w).subList(1, w.length)));
                Map<String, String> data = new LinkedHashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, json.getString(key));
                }
                FirebaseMessaging.getInstance(AppRegistry.getDefault()).deliverMessage(data);
                break;
            }
            case "install": {
                android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
                info.packageName = w[1];
                // The version code is parsed as a long.
                info.setLongVersionCode(Long.parseLong(w[2]));
                info.applicationInfo = new android.content.pm.ApplicationInfo();
                info.applicationInfo.packageName = w[1];
                info.applicationInfo.enabled = true;
                shadowOf(app.getPackageManager()).installPackage(info);
                break;
            }
            case "idle":
                // Advances the main looper's clock by the given seconds and runs tasks that fall
                // due in that span, such as delayed posts.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(Long.parseLong(w[1])));
                break;
            case "service": {
                // The system hands the start to the running service, or creates it first.
                Intent start = new Intent(app, ReceiveService.class);
                if (w.length > 1 && w[1].equals("yield")) start.setAction(ReceiveService.ACTION_YIELD);
                // Only the first start creates the service and prints. Every start, including the
                // first, is then delivered through startCommand with flags 0 and start id 1.
                if (service == null) {
                    service = Robolectric.buildService(ReceiveService.class, start).create();
                    System.out.println("service started");
                }
                service.withIntent(start).startCommand(0, 1);
                break;
            }
            default:
                System.out.println("unknown: !" + w[0]);
        }
    }

    /**
     * Called after every input line to print what the app did in response.
     */
    private void report(Application app) {
        // The system destroys a service that stopped itself.
        if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
            // The service is destroyed and forgotten before anything else is reported, so a later
            // service command creates a new one.
            service.destroy();
            service = null;
            System.out.println("service stopped");
        }
        // Each started-activity intent is taken off the queue as it is read, so it prints only
        // once.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("activity: " + describe(intent));
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            Notification n = posted.getNotification();
            // A missing title or text prints as "null".
            String text = n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
            // put returns the text previously stored for this id, so the line prints when the
            // notification is new or its text differs.
            if (!text.equals(shownNotifications.put(posted.getId(), text))) {
                System.out.println("notification " + posted.getId() + ": " + text);
            }
        }
    }

    /**
     * A nested Intent extra is described recursively in brackets, and object arrays are printed
     * element by element. A null action prints "null".
     */
    static String describe(Intent intent) {
        StringBuilder out = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) out.append(" data=").append(intent.getData());
        if (intent.getType() != null) out.append(" type=").append(intent.getType());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                out.append(' ').append(key).append('=').append(value instanceof Intent ? "[" + describe((Intent) value) + "]"
                        : value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : value);
            }
        }
        return out.toString();
    }

    /**
     * Runs pending main-looper tasks, sleeps in real time so other threads can post work, then
     * runs what they posted.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * LinkedHashMap keeps the JSON key order. JSONObject.NULL becomes Java null, and other scalars
     * pass through unchanged.
     */
    static Object fromJson(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(fromJson(((JSONArray) value).get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * Byte arrays are shown only by length. Maps and lists are shown recursively, so byte arrays
     * inside them are shortened too.
     */
    static String show(Object value) {
        if (value instanceof byte[]) return "bytes[" + ((byte[]) value).length + "]";
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (out.length() > 1) out.append(", ");
                out.append(e.getKey()).append('=').append(show(e.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            List<String> items = new ArrayList<>();
            for (Object item : (List<?>) value) items.add(show(item));
            return items.toString();
        }
        return String.valueOf(value);
    }
}

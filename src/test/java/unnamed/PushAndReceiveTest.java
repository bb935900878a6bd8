/*
 * Tests the push and receive method channels through the harness's call(). They cover how Play
 * services availability and the token depend on an installed package record, the service's state
 * map, whether push events reach Dart, and ReceiveService's notification, wake-checked stop delay
 * and yield rules. playServices installs a fake Play services package. service() starts a
 * ReceiveService and tracks it so @After can destroy it. posted() reads the service's notification
 * for the assertions.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import com.google.firebase.messaging.FirebaseMessaging;
import fm.fliq.app.ReceiveService;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class PushAndReceiveTest extends AppHarness {
    /**
     * The receive service's channel name, used with call() just like PUSH.
     */
    static final String RECEIVE = ReceiveService.CHANNEL;

    /**
     * Each call installs the package record again with a new version and enabled flag, so one test
     * can step through several availability states.
     */
    private void playServices(long version, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.setLongVersionCode(version);
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Every service a test starts, so destroyServices can destroy them all after the test.
     */
    private final List<ServiceController<ReceiveService>> services = new ArrayList<>();

    private ServiceController<ReceiveService> service() {
        ServiceController<ReceiveService> c = Robolectric.buildService(ReceiveService.class);
        // Created and started with startId 1; later tests start again with startId 2 to send a
        // newer start.
        services.add(c.create().startCommand(0, 1));
        return c;
    }

    @After
    public void destroyServices() {
        for (ServiceController<ReceiveService> c : services) c.destroy();
    }

    /**
     * Returns the notification posted under the service's id, or null once it has been removed.
     */
    private static Notification posted() {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(nm).getNotification(ReceiveService.NOTIFICATION_ID);
    }

    private static String title(Notification n) {
        // String.valueOf means a missing title compares as "null" instead of throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    @Test // The status codes: old version is "update", none or disabled is "missing"
    public void availabilityFollowsPlayServices() {
        start();
        // With no Play services package installed, the status is "missing".
        assertEquals("missing", call(PUSH, "availability", null).value);
        playServices(PlayServicesChecker.minimumVersion - 1, true);
        assertEquals("update", call(PUSH, "availability", null).value);
        // At the minimum version but disabled, the status falls back to "missing".
        playServices(PlayServicesChecker.minimumVersion, false);
        assertEquals("missing", call(PUSH, "availability", null).value);
        playServices(PlayServicesChecker.minimumVersion, true);
        assertEquals("ok", call(PUSH, "availability", null).value);
        // An unknown method name gets a not-implemented reply.
        assertTrue(call(PUSH, "other", null).notImplemented);
    }

    @Test // The token is kept until deleted
    public void tokenIsKeptUntilDeleted() {
        playServices(PlayServicesChecker.minimumVersion, true);
        start();
        Object token = call(PUSH, "token", null).value;
        assertTrue(token instanceof String && !((String) token).isEmpty());
        // A second request returns the same token.
        assertEquals(token, call(PUSH, "token", null).value);
        assertEquals(Boolean.TRUE, call(PUSH, "deleteToken", null).value);
        Object next = call(PUSH, "token", null).value;
        assertNotNull(next);
        // After deleteToken, the next request returns a new, different token.
        assertNotEquals(token, next);
    }

    @Test // token refused only when services are missing; "update" still gets one
    public void tokenRefusedWhenServicesMissing() {
        start();
        Reply r = call(PUSH, "token", null);
        // With no package installed, the reply is an error with code no_token.
        assertEquals("no_token", r.code);
        assertEquals("Google Play services unavailable", r.message);
        playServices(PlayServicesChecker.minimumVersion - 1, true);
        // An outdated but enabled package still gets a token.
        assertTrue(call(PUSH, "token", null).value instanceof String);
    }

    @Test // The service's state map, with the status that update stored
    public void serviceStateCarriesStoredStatus() {
        start();
        // Before any service is started, the state reports it as not running.
        assertEquals(Boolean.FALSE, ((Map<?, ?>) call(PUSH, "serviceState", null).value).get("running"));
        service();
        Map<String, Object> status = Map.of("title", "Getting", "text", "a.jpg", "done", 5, "total", 10, "active", true);
        assertTrue(call(RECEIVE, "update", status).done);
        Map<?, ?> state = (Map<?, ?>) call(PUSH, "serviceState", null).value;
        assertEquals(Boolean.TRUE, state.get("running"));
        // No yield intent has been sent, so yield is false.
        assertEquals(Boolean.FALSE, state.get("yield"));
        assertEquals(status, state.get("status"));
        Notification n = posted();
        assertEquals("Getting", title(n));
        // done 5 of total 10 shows up in the notification as progress 500.
        assertEquals(500, n.extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test // Push events reach Dart only while attached
    public void pushListenersOnlyWhileAttached() {
        playServices(PlayServicesChecker.minimumVersion, true);
        start();
        List<String> dart = new ArrayList<>();
        // Records every call sent to Dart as one line of channel, method and arguments.
        activity.messenger.dartSide = (channel, method, args, reply) -> dart.add(channel + " " + method + " " + args);
        FirebaseMessaging messaging = FirebaseMessaging.getInstance(AppRegistry.getDefault());
        Object token = call(PUSH, "token", null).value;
        messaging.deliverMessage(Map.of("k", "v"));
        idle();
        // The token event reaches Dart before the message.
        assertEquals(List.of(PUSH + " onToken " + token, PUSH + " onMessage {k=v}"), dart);
        controller.pause().stop().destroy();
        controller = null;
        // Destroying the activity removes both kinds of push listener.
        assertTrue(PushRegistry.tokenListeners.isEmpty() && PushRegistry.messageListeners.isEmpty());
        messaging.deliverMessage(Map.of("k", "w"));
        idle();
        // With no listeners left, the second message is not forwarded and the count stays at 2.
        assertEquals(2, dart.size());
    }

    @Test // Once stopping: the notification stays, the status is still stored
    public void updateOnceStoppingKeepsNotification() {
        service();
        call(RECEIVE, "update", Map.of("title", "First"));
        // Stop with wake 1 is accepted, so the service is now stopping.
        assertEquals(Boolean.TRUE, call(RECEIVE, "stop", Map.of("wake", 1)).value);
        call(RECEIVE, "update", Map.of("title", "Second"));
        // The title stays "First", because updates made while stopping don't repost the
        // notification.
        assertEquals("First", title(posted()));
        // The "Second" status is still stored and appears in the state map.
        assertEquals(Map.of("title", "Second"), ReceiveState.serviceState().get("status"));
    }

    @Test // Done ends the service and removes its notification
    public void doneStopsService() {
        ServiceController<ReceiveService> c = service();
        assertNotNull(posted());
        Reply r = call(RECEIVE, "done", null);
        // done succeeds with no value, and the service stops itself once the looper runs.
        assertTrue(r.done && r.value == null);
        idle();
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        assertNull(posted());
    }

    @Test // An older wake is refused; the stop comes 15 s later; a repeated stop restarts the delay; a new wake cancels it
    public void stopFollowsWakeAndDelay() {
        ServiceController<ReceiveService> c = service();
        // wake 0 is older than the current wake and is refused; a stop with no arguments is
        // refused too.
        assertEquals(Boolean.FALSE, call(RECEIVE, "stop", Map.of("wake", 0)).value);
        assertEquals(Boolean.FALSE, call(RECEIVE, "stop", null).value);
        assertEquals(Boolean.TRUE, call(RECEIVE, "stop", Map.of("wake", 1)).value);
        // 10 s into the 15 s delay, a repeated stop restarts the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        call(RECEIVE, "stop", Map.of("wake", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        // 14 s after the restart the service is still running; one more second makes 15 s and it
        // stops.
        assertFalse(shadowOf(c.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(c.get()).isStoppedBySelf());

        ServiceController<ReceiveService> d = service();
        call(RECEIVE, "stop", Map.of("wake", 1));
        // A new start command arrives after the stop was scheduled and cancels it, so even 20 s
        // later the service has not stopped itself.
        d.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(shadowOf(d.get()).isStoppedBySelf());
    }

    @Test // The yield rule: ready reports yield and wake; a yield lets an older wake stop
    public void readyAndYield() {
        ServiceController<ReceiveService> c = service();
        assertEquals(Map.of("yield", false, "wake", 1), call(RECEIVE, "ready", null).value);
        // The yield intent, sent as start 2, sets yield but leaves the reported wake at 1.
        c.withIntent(new Intent(ReceiveService.ACTION_YIELD)).startCommand(0, 2);
        assertEquals(Map.of("yield", true, "wake", 1), call(RECEIVE, "ready", null).value);
        // After a yield, the older wake 0 is accepted, and the stop follows 15 s later.
        assertEquals(Boolean.TRUE, call(RECEIVE, "stop", Map.of("wake", 0)).value);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
    }
}

/*
 * Base for Robolectric tests that launch MainActivity and exchange channel calls with it. start
 * destroys any earlier activity, installs the system providers through AppStart and builds a
 * fresh, fully set-up activity. call sends a method through the activity's messenger when that
 * messenger has a handler for the channel, and otherwise through the running ReceiveService's. It
 * then pumps AppStart.idle until the Reply is filled or 10 seconds pass. send is for calls whose
 * reply must stay pending, and tearDownHarness destroys the activity and clears the service
 * instance after each test.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import fm.fliq.app.MainActivity;
import fm.fliq.app.ReceiveService;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as AppStart does and plays the Dart side of its channels. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    public static final String NATIVE = "fm.fliq.app/native";
    public static final String PUSH = "fm.fliq.app/push";

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /** One reply: the value, or an error code and message, or not implemented. */
    public static final class Reply implements MethodResult {
        /**
         * Set by each of the three callbacks; waitFor polls it to know the reply arrived.
         */
        public boolean done;
        public Object value;
        public String code;
        public String message;
        public boolean notImplemented;

        @Override public void success(Object result) { value = result; done = true; }
        /**
         * details is dropped; only the code and message are kept.
         */
        @Override public void error(String errorCode, String errorMessage, Object details) {
            code = errorCode;
            message = errorMessage;
            done = true;
        }
        @Override public void notImplemented() { notImplemented = true; done = true; }
    }

    protected MainActivity start(Intent launch) {
        // A second start in one test first tears down the earlier activity, so only one
        // MainActivity is live at a time.
        if (controller != null) controller.pause().stop().destroy();
        // Providers are installed before the activity is built, so its setup can find them.
        AppStart.installSystemProviders();
        controller = Robolectric.buildActivity(MainActivity.class, launch);
        activity = controller.setup().get();
        return activity;
    }

    protected MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /** Sends a call as Dart would and waits up to 10 s for its reply; args is null, a Map or a List. */
    protected Reply call(String channel, String method, Object args) {
        Reply reply = new Reply();
        // Falls back to the service's messenger when there is no activity or its messenger lacks a
        // handler for the channel; if ReceiveService.instance is also null, this throws a
        // NullPointerException.
        BinaryMessenger messenger = activity != null && activity.messenger.handlers.containsKey(channel)
                ? activity.messenger : ReceiveService.instance.messenger;
        messenger.send(channel, method, args, reply);
        // waitFor does not fail on timeout, so the returned reply may still have done false.
        waitFor(reply);
        return reply;
    }

    protected Reply call(String method, Object args) {
        return call(NATIVE, method, args);
    }

    /** Sends a native call whose reply waits for the user or the system. */
    protected Reply send(String method, Object args) {
        Reply reply = new Reply();
        activity.messenger.send(NATIVE, method, args, reply);
        idle();
        // The reply must still be open after the main looper is drained; this fails if the handler
        // answered at once or from queued main-thread work.
        assertFalse(reply.done);
        return reply;
    }

    static Map<String, Object> args(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Reads keys and values in pairs, keeping insertion order; an odd count throws
        // ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException.
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    protected static void waitFor(Reply reply) {
        // Repeats AppStart.idle(5) against the wall clock until the reply is done or 10 000 ms
        // have passed, then returns quietly either way.
        long end = System.currentTimeMillis() + 10_000;
        while (!reply.done && System.currentTimeMillis() < end) AppStart.idle(5);
    }

    protected static void idle() {
        // Runs the tasks queued on the Robolectric main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDownHarness() {
        if (controller != null) controller.pause().stop().destroy();
        // The static service instance would otherwise carry into the next test, where call could
        // pick up a stale messenger.
        ReceiveService.instance = null;
    }
}

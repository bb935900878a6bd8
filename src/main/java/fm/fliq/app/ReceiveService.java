package fm.fliq.app;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import unnamed.BinaryMessenger;
import unnamed.MethodChannel;
import unnamed.MultiplexCallback;
import unnamed.ReceiveNotifications;
import unnamed.ReceiveState;
import unnamed.ServiceRunnable;

/**
 * Foreground service that keeps receiving in the background. Its engine talks to it on its own
 * channel (MultiplexCallback: update, done, stop, ready). Each start is a new wake; a start with
 * ACTION_YIELD asks the running receive to give way to the app.
 */
public class ReceiveService extends Service {
    public static final String CHANNEL = "fm.fliq.app/receive";
    public static final String ACTION_YIELD = "fm.fliq.app.action.YIELD";
    public static final int NOTIFICATION_ID = 7301;
    static final long KEEP_ALIVE_MS = 10 * 60 * 1000L;

    public static volatile ReceiveService instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable stopTask = new ServiceRunnable(this, 1);
    public BinaryMessenger messenger;
    public MethodChannel channel;
    public long lastActiveAt;
    public int wake;
    public boolean stopping;
    public boolean finished;
    private PowerManager.WakeLock wakeLock;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        lastActiveAt = SystemClock.elapsedRealtime();
        startForeground(NOTIFICATION_ID, ReceiveNotifications.build(this, "Receiving files", "", 0, 0));
        messenger = new BinaryMessenger();
        channel = new MethodChannel(messenger, CHANNEL);
        channel.setMethodCallHandler(new MultiplexCallback(3, this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_YIELD.equals(intent.getAction())) {
            ReceiveState.requestYield();
        } else {
            // A new wake cancels a pending stop.
            wake++;
            stopping = false;
            handler.removeCallbacks(stopTask);
            keepAlive();
        }
        return START_NOT_STICKY;
    }

    /** Holds the CPU awake for another KEEP_ALIVE_MS. */
    public void keepAlive() {
        if (wakeLock == null) {
            wakeLock = getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "fliq:receive");
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire(KEEP_ALIVE_MS);
    }

    /** The done task: receiving has finished, so the service ends now. */
    public void finish() {
        finished = true;
        handler.removeCallbacks(stopTask);
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    /** The delayed stop; a wake since the stop was asked cleared stopping. */
    public void stopNow() {
        if (stopping) {
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(stopTask);
        channel.setMethodCallHandler(null);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        synchronized (ReceiveState.lock) {
            ReceiveState.yieldRequested = false;
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

// Starts a service with a wake lock held until the intent's work is complete.
public final class WakefulIntents {
    public static final String EXTRA_ID = "unnamed.wakelockid";
    private static final SparseArray<PowerManager.WakeLock> locks = new SparseArray<>();
    private static int nextId = 1;

    public static ComponentName startWakeful(Context context, Intent intent) {
        synchronized (locks) {
            int id = nextId++;
            intent.putExtra(EXTRA_ID, id);
            ComponentName started = context.startService(intent);
            if (started == null) {
                return null;
            }
            PowerManager.WakeLock lock = context.getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "unnamed:wakeful:" + started.flattenToShortString());
            lock.setReferenceCounted(false);
            lock.acquire(60000L);
            locks.put(id, lock);
            return started;
        }
    }

    /** Releases the wake lock taken for the intent; false when it had none. */
    public static boolean complete(Intent intent) {
        int id = intent.getIntExtra(EXTRA_ID, 0);
        if (id == 0) {
            return false;
        }
        synchronized (locks) {
            PowerManager.WakeLock lock = locks.get(id);
            if (lock == null) {
                return false;
            }
            lock.release();
            locks.remove(id);
            return true;
        }
    }
}

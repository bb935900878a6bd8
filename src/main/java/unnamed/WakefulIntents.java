package unnamed;

import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

// Wake locks held for started intents until their work is complete.
public final class WakefulIntents {
    public static final String EXTRA_ID = "unnamed.wakelockid";
    private static final SparseArray<PowerManager.WakeLock> locks = new SparseArray<>();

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

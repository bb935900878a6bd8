package unnamed;

import android.os.Handler;
import android.os.Looper;

/** A coroutine dispatcher that runs on a Handler's looper. */
public final class DispatcherHandle {
    public final Handler handler;

    public DispatcherHandle(Handler handler) {
        this.handler = handler;
    }

    public boolean isDispatchNeeded() {
        return Looper.myLooper() != handler.getLooper();
    }
}

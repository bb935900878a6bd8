package unnamed;

import android.content.Context;

// What a backend factory gets: the app context, the two clocks and the backend's name.
public final class BackendContext {
    public final Context applicationContext;
    public final TimeSource wallClock;
    public final TimeSource uptimeClock;
    public final String backendName;

    public BackendContext(Context applicationContext, TimeSource wallClock, TimeSource uptimeClock, String backendName) {
        this.applicationContext = applicationContext;
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.backendName = backendName;
    }
}

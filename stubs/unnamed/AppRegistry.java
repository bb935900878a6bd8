// Stand-in for FirebaseApp: the process's default app, bound to the application context the way
// Firebase's init provider binds it at process start.
package unnamed;

import android.content.Context;

public final class AppRegistry {
    private static AppRegistry defaultApp;

    public final Context context;

    private AppRegistry(Context context) {
        this.context = context;
    }

    public static synchronized AppRegistry getDefault() {
        Context application = currentApplication();
        if (application == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        // A new application (a new process start) gets a new default app.
        if (defaultApp == null || defaultApp.context != application) {
            defaultApp = new AppRegistry(application);
        }
        return defaultApp;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

// Stand-in for the Flutter embedding's activity binding: the activity and its result listeners.
package unnamed;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;

public final class ActivityPluginBinding {
    public final Activity activity;
    /**
     * These lists only store listeners; nothing here calls them, unlike the Flutter engine, which
     * calls them on results and new intents.
     */
    public final List<RequestPermissionsResultListener> permissionListeners = new ArrayList<>();
    public final List<ActivityResultListener> resultListeners = new ArrayList<>();
    public final List<NewIntentListener> intentListeners = new ArrayList<>();

    public ActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
        permissionListeners.add(listener);
    }

    public void removeRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
        permissionListeners.remove(listener);
    }

    public void addActivityResultListener(ActivityResultListener listener) {
        resultListeners.add(listener);
    }

    public void removeActivityResultListener(ActivityResultListener listener) {
        resultListeners.remove(listener);
    }

    public void addOnNewIntentListener(NewIntentListener listener) {
        intentListeners.add(listener);
    }

    public void removeOnNewIntentListener(NewIntentListener listener) {
        intentListeners.remove(listener);
    }
}

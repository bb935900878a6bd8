// Stand-in for the Flutter embedding's host activity: it creates the engine's messenger,
// attaches the plugins that a subclass adds to the engine and, when ActivityAware, to the
// activity, hands them results, permission results and new intents, and detaches on destroy.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public class FlutterActivity extends Activity {
    public final BinaryMessenger messenger = new BinaryMessenger();
    public final List<FlutterPlugin> plugins = new ArrayList<>();
    public FlutterPlugin.FlutterPluginBinding engineBinding;
    public ActivityPluginBinding activityBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engineBinding = new FlutterPlugin.FlutterPluginBinding(getApplicationContext(), messenger);
        activityBinding = new ActivityPluginBinding(this);
    }

    /** Adds a plugin to the engine; called by the subclass from onCreate. */
    public void addPlugin(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(engineBinding);
        if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityResultListener listener : new ArrayList<>(activityBinding.resultListeners)) {
            if (listener.onActivityResult(requestCode, resultCode, data)) return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (RequestPermissionsResultListener listener : new ArrayList<>(activityBinding.permissionListeners)) {
            if (listener.onRequestPermissionsResult(requestCode, permissions, grantResults)) return;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (NewIntentListener listener : new ArrayList<>(activityBinding.intentListeners)) {
            listener.onNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onDetachedFromActivity();
            plugin.onDetachedFromEngine(engineBinding);
        }
        plugins.clear();
        super.onDestroy();
    }
}

package fm.fliq.app;

import android.os.Bundle;

import unnamed.FirebaseMessagingPlugin;
import unnamed.FlutterActivity;
import unnamed.NativePlugin;

// The app's start: the host activity with the app's plugins.
public class MainActivity extends FlutterActivity {
    // Set when the activity is recreated, so NativePlugin doesn't take the launch link again.
    public boolean skipInitialLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skipInitialLink = savedInstanceState != null;
        addPlugin(new NativePlugin());
        addPlugin(new FirebaseMessagingPlugin());
    }
}

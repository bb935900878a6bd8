// Stand-in for the Flutter embedding's new intent listener.
package unnamed;

import android.content.Intent;

public interface NewIntentListener {
    void onNewIntent(Intent intent);
}

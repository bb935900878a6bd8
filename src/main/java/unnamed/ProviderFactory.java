/*
 * Declares paired attach and detach calls, both keyed by a ProviderCallback.
 */
package unnamed;

import android.content.Context;

public interface ProviderFactory {
    void attach(Context context, ProviderConfig config, ProviderCallback callback);

    void detach(ProviderCallback callback);
}

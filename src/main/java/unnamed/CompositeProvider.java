package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.datatransport.cct.CctBackendFactory;

// Provider built with a kind; kind 21 finds backend factories in the meta-data of the backend discovery
// service: key "backend:<factory class>", value the comma-separated backend names it serves.
public final class CompositeProvider {
    static final String DISCOVERY = "com.google.android.datatransport.runtime.backends.TransportBackendDiscovery";
    public final int kind;
    public final Context context;

    public CompositeProvider(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    /** The factory for the backend name, or null when none is declared or it can't be made. */
    public CctBackendFactory loadBackendFactory(String name) {
        Bundle metaData;
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(
                    new ComponentName(context, DISCOVERY), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (metaData == null) {
            return null;
        }
        for (String key : metaData.keySet()) {
            String names = key.startsWith("backend:") ? metaData.getString(key) : null;
            if (names == null) {
                continue;
            }
            for (String backend : names.split(",", -1)) {
                if (backend.trim().equals(name)) {
                    try {
                        return (CctBackendFactory) Class.forName(key.substring(8)).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}

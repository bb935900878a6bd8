/*
 * Lazily creates and caches one delivery backend per name. getBackend, synchronized on the
 * instance, returns a cached entry if there is one. Otherwise it loads a factory for the name and
 * builds a backend from the config's application context, wall clock and uptime clock. A name with
 * no factory yields null and is not cached, so the lookup repeats on each call.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class TransportRegistry {
    public final HashMap cache;
    public final CompositeProvider factoryProvider;
    public final ReadRegistry config;

    public TransportRegistry(Context context, ReadRegistry config) {
        CompositeProvider provider = new CompositeProvider(21, context);
        this.cache = new HashMap();
        this.factoryProvider = provider;
        this.config = config;
    }

    public final DeliveryBackend getBackend(String name) {
        synchronized (this) {
            if (this.cache.containsKey(name)) {
                return (DeliveryBackend) this.cache.get(name);
            }
            CctBackendFactory factory = this.factoryProvider.loadBackendFactory(name);
            if (factory == null) {
                return null;
            }
            ReadRegistry registry = this.config;
            BackendContext backendContext = new BackendContext((Context) registry.applicationContext, (TimeSource) registry.wallClock, (TimeSource) registry.uptimeClock, name);
            DeliveryBackend backend = factory.create(backendContext);
            this.cache.put(name, backend);
            return backend;
        }
    }
}

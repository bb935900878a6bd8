// Stand-in for datatransport's CCT backend factory: makes a backend that keeps its creation context.
package com.google.android.datatransport.cct;

import unnamed.BackendContext;
import unnamed.DeliveryBackend;

public class CctBackendFactory {
    public DeliveryBackend create(BackendContext context) {
        return new Backend(context);
    }

    /** The backend made for one context. */
    public static final class Backend implements DeliveryBackend {
        public final BackendContext context;

        Backend(BackendContext context) {
            this.context = context;
        }
    }
}

/*
 * Looks up transport backends by name. A cached backend is returned at once. Otherwise the
 * ConfigSink supplies a CctBackendFactory, which creates a backend from a BackendContext made of
 * the shared CreationContext and the name; that backend is then cached. getBackend is
 * synchronized, so concurrent callers for one name share a single instance.
 */
package transport.backend;

import android.content.Context;

import app.core.ConfigSink;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {

    public final HashMap backendCache;

    public final ConfigSink backendFactories;

    public final CreationContext creationContext;

    public BackendRegistry(Context context, CreationContext creationContext) {
        ConfigSink configSink = new ConfigSink(context, 9);
        this.backendCache = new HashMap();
        this.backendFactories = configSink;
        this.creationContext = creationContext;
    }

    public final synchronized Backend getBackend(String backendName) {
        if (this.backendCache.containsKey(backendName)) {
            Backend transportBackend = (Backend) this.backendCache.get(backendName);
            return transportBackend;
        }

        CctBackendFactory cctBackendFactory = this.backendFactories.findBackendFactory(backendName);
        if (cctBackendFactory == null) {
            // An unknown name is not cached, so every later call for it repeats the factory
            // lookup.
            return null;
        }

        CreationContext creationContext = this.creationContext;
        BackendContext contextArg = new BackendContext(creationContext.applicationContext, creationContext.wallClock, creationContext.monotonicClock, backendName);
        Backend backend = cctBackendFactory.create(contextArg);
        HashMap hashMap = this.backendCache;
        hashMap.put(backendName, backend);
        return backend;
    }
}

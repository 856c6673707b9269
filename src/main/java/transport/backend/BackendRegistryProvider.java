/*
 * Builds a new BackendRegistry on each get from an application context provider and a creation
 * context provider. The second provider's result is cast to CreationContext, so it must be a type
 * 0 BackendFactoryProvider, or get throws ClassCastException. Each registry built here has its own
 * backend cache.
 */
package transport.backend;

import android.content.Context;

import appcontext.ContextFactory;

import factory.BindingFactory;

import provision.DaggerProvider;

public final class BackendRegistryProvider implements BindingFactory {

    public final DaggerProvider applicationContextProvider;
    public final DaggerProvider creationContextProvider;

    public BackendRegistryProvider(ContextFactory applicationContext, BackendFactoryProvider creationContext) {
        this.applicationContextProvider = applicationContext;
        this.creationContextProvider = creationContext;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.applicationContextProvider.get();
        Object creationContext = this.creationContextProvider.get();
        BackendRegistry backendRegistry = new BackendRegistry(context, (CreationContext) creationContext);
        return backendRegistry;
    }
}

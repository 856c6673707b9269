/*
 * Factory whose mode is chosen by constructor overload. One mode builds a CreationContext from a
 * context provider and the TimeModule wall and monotonic clocks. The other builds an EventStore
 * from a context provider and two PriorityLevels constants. get creates a new object on every call
 * and caches nothing.
 */
package transport.backend;

import android.content.Context;

import appcontext.ContextFactory;

import factory.BindingFactory;

import providers.ConstantProvider;

import provision.DaggerProvider;

import time.TimeModule;
import time.TimeSource;

import transport.storage.EventStore;
import transport.storage.PriorityLevels;

// Type 0 builds a CreationContext, type 1 builds an EventStore.
public final class BackendFactoryProvider implements BindingFactory {

    public final DaggerProvider contextProvider;
    public final int type;

    public final DaggerProvider firstProvider;

    public final DaggerProvider secondProvider;

    public BackendFactoryProvider(ContextFactory contextModule) {
        type = 0;
        ConstantProvider wallClock = TimeModule.wallClock;
        ConstantProvider monotonicClock = TimeModule.monotonicClock;
        this.contextProvider = contextModule;
        this.firstProvider = wallClock;
        this.secondProvider = monotonicClock;
    }

    public BackendFactoryProvider(DaggerProvider contextProvider) {
        type = 1;
        ConstantProvider priorityLow = PriorityLevels.PRIORITY_LOW;
        ConstantProvider priorityMedium = PriorityLevels.PRIORITY_MEDIUM;
        this.contextProvider = contextProvider;
        this.firstProvider = priorityLow;
        this.secondProvider = priorityMedium;
    }

    @Override
    public final Object get() {
        // Any type other than 0 falls to the EventStore branch.
        switch (type) {
            case 0: {
                // firstProvider must yield the wall clock and secondProvider the monotonic clock,
                // matching CreationContext's argument order. A provider that yields another type
                // throws ClassCastException.
                CreationContext creationContext = new CreationContext((Context) contextProvider.get(), (TimeSource) firstProvider.get(), (TimeSource) secondProvider.get());
                return creationContext;
            }
            default: {
                Context context = (Context) contextProvider.get();
                String cacheConfig = (String) firstProvider.get();
                // Unboxing throws NullPointerException when the provider yields null, and
                // ClassCastException when it yields anything but an Integer.
                int priorityHint = ((Integer) secondProvider.get()).intValue();
                EventStore eventStore = new EventStore(context, cacheConfig, priorityHint);
                return eventStore;
            }
        }
    }
}

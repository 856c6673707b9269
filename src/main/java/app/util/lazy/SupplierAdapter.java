/*
 * Acts as a Supplier serving one of two objects from a DependencyGraph, chosen by the mode fixed
 * at construction. Each get call asks the graph again.
 */
package app.util.lazy;

import app.preferences.PreferencesHolder;

import checks.ObjectsKt;

import app.di.DependencyGraph;

import providers.Supplier;

public final class SupplierAdapter implements Supplier {
    public final int mode;
    public final DependencyGraph source;

    public SupplierAdapter(DependencyGraph source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object get() {
        DependencyGraph s = source;
        // Mode 0 returns provideInstance(). Every other mode, such as 1 or -1, fetches preferences
        // through the graph's preferencesSupplier and passes the value to checkNotNull before
        // returning it.
        switch (mode) {
            case 0:
                return s.provideInstance();
            default:
                {
                    Supplier s1 = (Supplier) s.preferencesSupplier;
                    PreferencesHolder prefs = (PreferencesHolder) s1.get();
                    ObjectsKt.checkNotNull(prefs);
                    return prefs;
                }
        }
    }
}

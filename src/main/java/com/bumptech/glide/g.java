/*
 * Holds two injector factory maps, one keyed by class and one by class name.
 */
package com.bumptech.glide;

import java.util.Map;

/**
 * The application's injector: the factories it was given, by class and by class name.
 */
public final class g {
    public final Map<Object, Object> injectorFactories;
    public final Map<Object, Object> injectorFactoriesWithStringKeys;

    /**
     * Both maps are stored as passed, not copied, so later changes to them show here.
     */
    public g(Map<Object, Object> injectorFactories, Map<Object, Object> injectorFactoriesWithStringKeys) {
        this.injectorFactories = injectorFactories;
        this.injectorFactoriesWithStringKeys = injectorFactoriesWithStringKeys;
    }
}

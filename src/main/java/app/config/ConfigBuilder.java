/*
 * Collects the inputs for a Config. The dispatcher and logging factories, prefix, mode and an
 * empty item list get fixed defaults, and name, interceptor, cache and loader stay null until a
 * caller sets them.
 */
package app.config;

import app.injection.ActivityWebViewBinding;

import collections.EmptyLists;

import app.logging.Logger2;

import loading.LoaderConfig;

import java.util.ArrayList;

import interceptors.Interceptor;

import app.flags.BitFlags;

import builders.Builder;

public final class ConfigBuilder implements Builder {
    public final ActivityWebViewBinding lock;
    public final Logger2 pool;
    public String name;
    public final String prefix;
    public final EmptyLists mode;
    public Interceptor interceptor;
    public final ArrayList items;
    public BitFlags cache;
    public LoaderConfig loader;

    /**
     * Config swaps a null interceptor, cache or loader for a default, but a null name is passed
     * through unchanged.
     */
    public ConfigBuilder() {
        ActivityWebViewBinding activityDeepLinkLogConfigBuilder;
        Logger2 isDebugAwareLoggingConfigBuilder;

        activityDeepLinkLogConfigBuilder = new ActivityWebViewBinding(3);
        isDebugAwareLoggingConfigBuilder = new Logger2(28);
        prefix = "STS";
        mode = EmptyLists.INSTANCE;
        items = new ArrayList();
        lock = activityDeepLinkLogConfigBuilder;
        pool = isDebugAwareLoggingConfigBuilder;
    }

    /**
     * Each call builds a new Config from the builder's current field values.
     */
    @Override
    public final Object build() {
        return new Config(this);
    }
}

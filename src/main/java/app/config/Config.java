/*
 * Builds a settings object from a ConfigBuilder. The builder's dispatcher and logging factories
 * are turned into live objects, and its plain values are taken over by reference. Each optional
 * part the builder left null is replaced by a default. Every field is final and set once in this
 * constructor.
 */
package app.config;

import collections.EmptyLists;

import localization.LocaleConfig;

import app.dispatch2.ServiceDispatcher;

import pipeline.LogPipeline;

import loading.LoaderConfig;

import java.util.ArrayList;

import interceptors.Interceptor;

import app.flags.BitFlags;

import app.flags.ConfigSpec;

import app.flags.EmptyFlags;

import encoding.DeeplinkEncoder;

import net.jalvovia.HttpTarget;

import requests.TargetRequest;

import policy.Policy;

import metrics.Metrics;

public final class Config implements ConfigSpec {
    public final ServiceDispatcher lock;
    public final LogPipeline pool;
    public final String prefix;
    public final String name;
    public final EmptyLists mode;
    public final Interceptor interceptor;
    public final LocaleConfig store;
    public final ArrayList items;
    public final BitFlags cache;
    public final Policy policy;
    public final LoaderConfig loader;
    public final Metrics metrics;

    public Config(ConfigBuilder builder) {
        ServiceDispatcher repository;

        // The dispatcher must be created and stored in lock before the interceptor fallback below,
        // which reads lock.target.
        repository = builder.lock.createDispatcher();
        lock = repository;
        this.pool = builder.pool.createPipeline();
        this.prefix = builder.prefix;
        this.name = builder.name;
        this.mode = builder.mode;
        Interceptor providedInterceptor = builder.interceptor;
        // A null interceptor is replaced by one built from the dispatcher's target and this
        // config's name. The target is cast to HttpTarget, so a target of any other type throws
        // ClassCastException, and a null name is passed on as is.
        if (providedInterceptor == null) {
            Interceptor batched = DeeplinkEncoder.create(
                    new TargetRequest(
                            (HttpTarget) lock.target,
                            name));
            providedInterceptor = batched;
        }
        this.interceptor = providedInterceptor;
        this.store = new LocaleConfig(28);
        // Shares the builder's list rather than copying it, so items added to the builder
        // afterward also appear here.
        items = builder.items;
        BitFlags providedCache = builder.cache;
        if (providedCache == null) {
            BitFlags fallback = EmptyFlags.INSTANCE;
            providedCache = fallback;
        }
        cache = providedCache;
        // The policy is always the default, since the builder has no field for it.
        this.policy = Policy.DEFAULT;
        LoaderConfig providedLoader = builder.loader;
        // A null loader is replaced by a value derived from LoaderConfig.DEFAULT.
        if (providedLoader == null) {
            LoaderConfig fallback = com.bumptech.glide.c.g(LoaderConfig.DEFAULT);
            providedLoader = fallback;
        }
        loader = providedLoader;
        this.metrics = new Metrics(4);
    }
}

/*
 * Serves two uses, one per constructor, and each constructor fills only its own fields. A
 * described API leaves enabled null. An options builder leaves name, clientKey and clientBuilder
 * null and does not keep kind.
 */
package app.api;

import app.locale.LocaleConfig;

/**
 * A Play-services API description (its name, client key and client builder); made by
 * (kind, flag) it is the builder of an API's options, whose enabled and name are set before use.
 */
public final class ApiSpec {
    public Object enabled;
    public Object name;
    public final ConnectionCallbacks clientKey;
    public final LocaleConfig clientBuilder;

    public ApiSpec(int kind, boolean flag) {
        // The flag is stored boxed, since enabled is typed Object.
        this.enabled = flag;
        this.clientKey = null;
        this.clientBuilder = null;
    }

    public ApiSpec(String name, ConnectionCallbacks clientKey, LocaleConfig clientBuilder) {
        this.name = name;
        this.clientKey = clientKey;
        this.clientBuilder = clientBuilder;
    }
}

/*
 * Value object that copies an enabled flag and a name out of an ApiSpec and defines equality and
 * hashing over those two fields. EMPTY is one shared instance, built once at class load from a
 * spec whose enabled value is false.
 */
package app.auth;

import java.util.Arrays;

import app.api.ApiOptions;
import app.api.ApiSpec;
import app.util.Equality;

public final class ClientOptions implements ApiOptions {

    public static final ClientOptions EMPTY;
    public final boolean enabled;
    public final String name;

    static {
        ApiSpec api = new ApiSpec(9, false);
        api.enabled = Boolean.FALSE;
        EMPTY = new ClientOptions(api);
    }

    public ClientOptions(ApiSpec api) {
        // The cast unboxes api.enabled, so the spec must hold a non-null Boolean there or
        // construction throws NullPointerException.
        enabled = (Boolean) api.enabled;
        name = (String) api.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClientOptions)) {
            return false;
        }
        ClientOptions options = (ClientOptions) obj;
        options.getClass();
        return Equality.equal(null, null) && enabled == options.enabled && Equality.equal(name, options.name);
    }

    @Override
    public final int hashCode() {
        // The leading null element only adds a constant, so the hash depends on enabled and name,
        // the same fields equals compares.
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(enabled), name});
    }
}

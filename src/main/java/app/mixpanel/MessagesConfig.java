/*
 * The constructor is private, so getInstance is the only way to build one, and each call wraps
 * MPConfig.getInstance(context) in a new wrapper.
 */
package app.mixpanel;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MPConfig;

/**
 * The messages' settings: the Mixpanel client's configuration for this app (its manifest
 * meta-data).
 */
public final class MessagesConfig {
    public final MPConfig config;

    private MessagesConfig(MPConfig config) {
        this.config = config;
    }

    public static MessagesConfig getInstance(Context context) {
        return new MessagesConfig(MPConfig.getInstance(context));
    }
}

/*
 * Builds the push-notification DataStore keys once, when the class loads; the FCM token string,
 * the token-registered flag and the notification show count are kept in fields for other code.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class PushPreferenceKeys {

    public static final Preferences.Key<Integer> NOTIFICATION_SHOW_COUNT;
    public static final Preferences.Key<String> FCM_TOKEN;

    public static final Preferences.Key<Boolean> TOKEN_REGISTERED;

    static {
        // The static initializer runs once, on first use of the class, before any field here is
        // read.
        PreferencesKeys.booleanKey("app_opened_first_time");
        // An int key stores an Integer; reading it before any write gives no value rather than
        // zero.
        NOTIFICATION_SHOW_COUNT = PreferencesKeys.intKey("notification_show_count");
        PreferencesKeys.booleanKey(
                "notification_channel_registered"
        );
        // RemoveFcmTokenAction deletes the entry stored under this key.
        FCM_TOKEN = PreferencesKeys.stringKey("fcm_token");
        TOKEN_REGISTERED = PreferencesKeys.booleanKey("token_registered");
        PreferencesKeys.booleanKey("system_notification_settings");
        PreferencesKeys.stringSetKey(
                "system_notification_disabled_channels"
        );
        PreferencesKeys.booleanKey(
                "fcm_token_reupdated_mixpanel"
        );
        PreferencesKeys.longKey("notification_tracked_timestamp");
    }
}

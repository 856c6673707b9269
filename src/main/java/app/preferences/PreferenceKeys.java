/*
 * Builds DataStore preference keys in a static initializer; two are kept in fields, CHANNEL_ID as
 * a string key and PROFILE_TELEMETRY_TRIGGERED as a boolean key.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class PreferenceKeys {

    public static final Preferences.Key<String> CHANNEL_ID;
    public static final Preferences.Key<Boolean> PROFILE_TELEMETRY_TRIGGERED;

    static {
        PreferencesKeys.longKey("app_install_time");
        // Stored values are found by this name and type, so changing the name leaves earlier
        // values unread.
        CHANNEL_ID = PreferencesKeys.stringKey("channel_id");
        PreferencesKeys.booleanKey("first_launch_completed");
        PreferencesKeys.booleanKey("pre_install_attribute");
        PROFILE_TELEMETRY_TRIGGERED = PreferencesKeys.booleanKey("is_profile_telemetry_triggered");
    }
}

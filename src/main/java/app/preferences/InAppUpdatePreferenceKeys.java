/*
 * Holds the DataStore long key under which an in-app update display time is stored.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class InAppUpdatePreferenceKeys {

    public static final Preferences.Key<Long> LATEST_IN_APP_UPDATE_DISPLAY_TIME = PreferencesKeys.longKey("latest_in_app_update_display_time");
}

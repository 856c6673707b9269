/*
 * Two DataStore long keys, written by SetLastFetchSuccessTimeAction and SetLastVisitTimeAction
 * respectively.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class TimestampPreferenceKeys {

    /**
     * Each name is the persisted key, so it must stay unchanged for saved values to be read.
     */
    public static final Preferences.Key<Long> LAST_FETCH_SUCCESS_TIME = PreferencesKeys.longKey(
            "lastFetchSuccessTime"
    );

    public static final Preferences.Key<Long> LAST_VISIT_TIME = PreferencesKeys.longKey(
            "lastVisitTime"
    );
}

/*
 * Defines three DataStore string keys, pool_id, url_prefix and bucket_name, created once in a
 * static initializer and exposed as fields.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class StoragePreferenceKeys {

    public static final Preferences.Key<String> BUCKET_NAME;

    public static final Preferences.Key<String> POOL_ID;
    public static final Preferences.Key<String> URL_PREFIX;

    static {
        // Keys match stored data by name and type, so renaming a string orphans saved values.
        POOL_ID = PreferencesKeys.stringKey("pool_id");
        URL_PREFIX = PreferencesKeys.stringKey("url_prefix");
        BUCKET_NAME = PreferencesKeys.stringKey("bucket_name");
    }
}

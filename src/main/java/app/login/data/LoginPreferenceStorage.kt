/*
 * Holds the application context, the login_pref preferences DataStore and the string keys the
 * login code reads from it.
 */
package app.login.data

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

class LoginPreferenceStorage(application: Application) {
    val context: Context = application

    /**
     * This is a member extension on Context, so callers reach it only inside
     * with(loginPreferenceStorage), as the data sources do.
     */
    val Context.getDataStore: DataStore<Preferences> by preferencesDataStore(name = "login_pref")

    companion object {
        val REPORTER_ID = stringPreferencesKey("LoginPref_reporter_encrypted_id")
        val REPORTER_JANBER_ID = stringPreferencesKey("LoginPref_reporter_janber_id")
    }
}

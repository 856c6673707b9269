package app.login.data

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Keys of the login preference store (login_pref) beside LoginPreferenceStorage's own.
 */
object LoginPreferenceKeys {
    val IS_LOGGED_IN = booleanPreferencesKey("is_user_login")
    val MOBILE = stringPreferencesKey("LoginPref_mobile")
}

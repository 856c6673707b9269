package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** A preferences store opened from a context (the sign-out cleanup clears it). */
class PreferenceStorage(val context: Context, val dataStore: (Context) -> DataStore<Preferences>)

/** The profile's preferences store. */
class ProfileStore(val context: Context, val dataStore: (Context) -> DataStore<Preferences>)

/** The account's preferences store. */
class AccountStore(val context: Context, val dataStore: (Context) -> DataStore<Preferences>)

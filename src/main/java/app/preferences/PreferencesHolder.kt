package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The app's shared preferences store, handed to the repositories that keep settings. */
class PreferencesHolder(val dataStore: DataStore<Preferences>)

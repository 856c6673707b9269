package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** One preferences store (e.g. the onboarding one); readers use its data flow, writers edit it. */
class EncryptedStorage(val dataStore: DataStore<Preferences>)

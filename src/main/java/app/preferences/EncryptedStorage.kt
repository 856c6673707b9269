package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** One preferences store (e.g. the onboarding one); readers use its data flow, writers edit it. */
class EncryptedStorage(val dataStore: DataStore<Preferences>) {
    /** The encrypted store beside it (EncryptedStore), given where sign-out clears it. */
    lateinit var provider: v9.c<*>
}

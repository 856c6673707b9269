/*
 * Writes the channel id through a DataStore edit and reads it back as a flow that emits null until
 * an id is saved.
 */
package app.onboarding

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.preferences.EncryptedStorage
import app.preferences.PreferenceKeys
import app.preferences.SetStringPrefAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The onboarding preference store's channel id, set at login.
 */
class OnBoardingLocalDataSource(private val onBoardingPreferenceStorage: EncryptedStorage) {
    @Suppress("UNCHECKED_CAST")
    suspend fun saveChannelId(channelId: String) {
        // The Java edit block is a suspend lambda object; kotlin sees it only as a Function2.
        onBoardingPreferenceStorage.dataStore.edit(
            SetStringPrefAction(channelId, null) as suspend (MutablePreferences) -> Unit,
        )
    }

    /**
     * Emits on every change to the store, not only to CHANNEL_ID, so the same id can arrive more
     * than once.
     */
    fun getChannelId(): Flow<String?> =
        onBoardingPreferenceStorage.dataStore.data.map { it[PreferenceKeys.CHANNEL_ID] }
}

package app.onboarding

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
    suspend fun saveChannelId(channelId: String) {
        onBoardingPreferenceStorage.dataStore.edit(SetStringPrefAction(channelId, null))
    }

    fun getChannelId(): Flow<String?> =
        onBoardingPreferenceStorage.dataStore.data.map { it[PreferenceKeys.CHANNEL_ID] }
}

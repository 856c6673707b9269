/*
 * On each call, gets or creates the AES-256-GCM master key and opens EncryptedSharedPreferences
 * under the store's CredentialFile name, with keys encrypted by AES-256-SIV and values by
 * AES-256-GCM.
 */
package app.prefs

import android.app.Application
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class EncryptedPreferencesLambda(
    private val store: PreferenceStore,
    private val application: Application
) : () -> SharedPreferences {
    override operator fun invoke(): SharedPreferences {
        val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        return EncryptedSharedPreferences.create(
            (store.file as CredentialFile).fileName,
            masterKey,
            application,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}

/*
 * Returns the pool id and bucket name from the credential preferences as a pair, with an empty
 * string in place of either null.
 */
package app.upload.provider

import app.prefs.EncryptedCredentialLocalDataSource
import kotlin.Pair

class CredentialPairReader(private val credentialSource: EncryptedCredentialLocalDataSource) {
    suspend operator fun invoke(): Pair<String, String> {
        val poolId = credentialSource.preferences.get().poolId ?: ""
        val bucketId = credentialSource.preferences.get().bucketName ?: ""
        return poolId to bucketId
    }
}

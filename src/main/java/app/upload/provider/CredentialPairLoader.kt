/*
 * Reads the pool id and bucket name on the IO dispatcher given at construction by running a new
 * CredentialPairReader inside withContext.
 */
package app.upload.provider

import app.prefs.EncryptedCredentialLocalDataSource
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineDispatcher

class CredentialPairLoader(
    private val ioDispatcher: CoroutineDispatcher,
    private val credentialSource: EncryptedCredentialLocalDataSource
) {

    suspend operator fun invoke(): Pair<String, String> = withContext(ioDispatcher) {
        CredentialPairReader(credentialSource)()
    }
}

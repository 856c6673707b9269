/*
 * Fetches the URL prefix on the supplied IO dispatcher by running a new CredentialSourceFetch
 * inside withContext, and suspends the caller until it returns.
 */
package app.upload.provider

import app.prefs.EncryptedCredentialLocalDataSource
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineDispatcher

class CredentialsLoadSuspend(
    private val ioDispatcher: CoroutineDispatcher,
    private val credentialSource: EncryptedCredentialLocalDataSource
) {

    suspend operator fun invoke(): String = withContext(ioDispatcher) {
        CredentialSourceFetch(credentialSource)()
    }
}

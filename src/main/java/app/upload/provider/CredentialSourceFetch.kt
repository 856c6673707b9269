/*
 * Returns the URL prefix held by the encrypted credential source, unchanged.
 */
package app.upload.provider

import app.prefs.EncryptedCredentialLocalDataSource

class CredentialSourceFetch(private val credentialSource: EncryptedCredentialLocalDataSource) {
    suspend operator fun invoke(): String = credentialSource.getUrlPrefix()
}

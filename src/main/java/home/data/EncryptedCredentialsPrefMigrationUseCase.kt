/*
 * The use case takes no input and returns nothing. doExecute just calls loadAllCredentials and
 * ignores anything it returns, and the dispatcher is only handed to SuspendUseCase.
 */
package home.data

import app.prefs.EncryptedCredentialLocalDataSource
import app.usecase.SuspendUseCase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Opens the encrypted credential store once at start (the encrypted-preferences library moves its
 * file to the current format on first open) and logs which credentials it holds.
 */
class EncryptedCredentialsPrefMigrationUseCase(
    private val encryptedCredentialLocalDataSource: EncryptedCredentialLocalDataSource,
    dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, Unit>(dispatcher) {
    /**
     * Nothing here catches an exception thrown while the credentials load.
     */
    override suspend fun doExecute(parameters: Unit) {
        encryptedCredentialLocalDataSource.loadAllCredentials()
    }
}

/*
 * Runs the credentials preference migration use case once, with no input, through executeSafely.
 */
package appupdate

class MigrationRunner(private val viewModel: InAppUpdateViewModel) {

    suspend fun run() {
        viewModel.encryptedCredentialsPrefMigrationUseCase.executeSafely(Unit)
    }

}

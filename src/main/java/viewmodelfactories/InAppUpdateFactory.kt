/*
 * Provider for the in-app update view model: each get reads the three use-case providers and casts
 * their values to the types the view model takes.
 */
package viewmodelfactories

import appupdate.InAppUpdateViewModel
import home.data.EncryptedCredentialsPrefMigrationUseCase
import home.data.GetLatestInAppUpdateDisplayTimeUseCase
import home.data.SaveLatestInAppUpdateDisplayTimeUseCase

/**
 * Builds the main screen's view model from its use-case providers; a new one on each call.
 */
class InAppUpdateFactory(
    private val getDisplayTimeProvider: I9.a_2<*>,
    private val saveDisplayTimeProvider: I9.a_2<*>,
    private val migrationProvider: I9.a_2<*>,
    private val index: Int,
) : v9.c<Any> {
    /**
     * Every index reaches the one branch; a provider yielding another type makes the cast throw
     * ClassCastException.
     */
    override fun get(): Any = when (index) {
        else -> InAppUpdateViewModel(
            getDisplayTimeProvider.get() as GetLatestInAppUpdateDisplayTimeUseCase,
            saveDisplayTimeProvider.get() as SaveLatestInAppUpdateDisplayTimeUseCase,
            migrationProvider.get() as EncryptedCredentialsPrefMigrationUseCase,
        )
    }
}

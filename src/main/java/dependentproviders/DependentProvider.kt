/*
 * Pairs an app storage holder and a coroutine dispatcher, taken from two providers, into an in-app
 * update use case, and reads both providers again on every get.
 */
package dependentproviders

import app.storage.AppStorageHolder
import home.data.GetLatestInAppUpdateDisplayTimeUseCase
import home.data.SaveLatestInAppUpdateDisplayTimeUseCase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Builds an in-app update use case from its storage and dispatcher, chosen by index; a new one
 * on each call.
 */
class DependentProvider(
    private val storageProvider: I9.a_2<*>,
    private val dispatcherProvider: I9.a_2<*>,
    private val index: Int,
) : v9.c<Any> {
    override fun get(): Any = when (index) {
        // Only index 23 builds the reader; every other index, whatever its value, builds the
        // saver.
        23 -> GetLatestInAppUpdateDisplayTimeUseCase(
            storageProvider.get() as AppStorageHolder,
            dispatcherProvider.get() as CoroutineDispatcher,
        )
        else -> SaveLatestInAppUpdateDisplayTimeUseCase(
            storageProvider.get() as AppStorageHolder,
            dispatcherProvider.get() as CoroutineDispatcher,
        )
    }
}

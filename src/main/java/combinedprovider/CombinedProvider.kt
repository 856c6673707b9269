package combinedprovider

import app.di.EmptyCallback
import app.login.data.LoginPreferenceDataSource
import app.login.data.ReadLoginPreferenceUseCase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Builds a use case from an app-wide object and a dispatcher, chosen by index; a new one on each
 * call.
 */
class CombinedProvider(
    private val appProvider: I9.a_2<*>,
    private val moduleProvider: I9.a_2<*>,
    index: Int,
) : EmptyCallback(index), v9.c<Any> {
    override fun get(): Any = when (index) {
        else -> ReadLoginPreferenceUseCase(
            moduleProvider.get() as CoroutineDispatcher,
            appProvider.get() as LoginPreferenceDataSource,
        )
    }
}

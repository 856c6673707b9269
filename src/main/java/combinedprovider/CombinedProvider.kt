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
        // profile: the QR card's name (26), places (27) and referral link (28).
        26 -> app.profile.data.FetchReporterNameUseCase(appProvider.get() as app.profile.data.ProfileRepository, moduleProvider.get() as CoroutineDispatcher)
        27 -> app.profile.data.FetchReporterLocationsUseCase(appProvider.get() as app.profile.data.ProfileRepository, moduleProvider.get() as CoroutineDispatcher)
        28 -> app.profile.data.FetchReferralIdUseCase(appProvider.get() as app.profile.data.ProfileRepository, moduleProvider.get() as CoroutineDispatcher)
        // wallet: the date formatter on a dispatcher with the app's string overrides.
        6 -> app.dateformat.DateFormatManager(appProvider.get() as CoroutineDispatcher, moduleProvider.get() as app.overrides.StringOverrides)
        else -> ReadLoginPreferenceUseCase(
            moduleProvider.get() as CoroutineDispatcher,
            appProvider.get() as LoginPreferenceDataSource,
        )
    }
}

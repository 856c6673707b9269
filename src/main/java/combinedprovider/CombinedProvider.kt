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
        // post: the video cache's use case (8) and the compress screen's view model over the
        // video URIs and that use case (22).
        8 -> app.post.usecase.VideoCacheUseCase(appProvider.get() as app.data.AppContextHolder, moduleProvider.get() as CoroutineDispatcher)
        @Suppress("UNCHECKED_CAST")
        22 -> compress.ui.VideoCompressViewModel(appProvider.get() as Array<android.net.Uri>, moduleProvider.get() as app.post.usecase.VideoCacheUseCase)
        else -> ReadLoginPreferenceUseCase(
            moduleProvider.get() as CoroutineDispatcher,
            appProvider.get() as LoginPreferenceDataSource,
        )
    }
}

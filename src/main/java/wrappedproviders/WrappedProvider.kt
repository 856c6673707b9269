package wrappedproviders

import app.di.ViewModelFactory
import app.login.data.ReadLoginPreferenceUseCase
import app.prefs.DeviceInfoProvider
import app.prefs.EncryptedCredentialLocalDataSource
import app.onboarding.OnBoardingViewModel
import app.base.SessionTracker
import app.ui.navigation.AppInfoViewModel
import provider.DaggerProvider

/**
 * Builds one object from a single dependency provider, chosen by index; a new one on each call.
 */
class WrappedProvider(private val dependency: I9.a_2<*>, private val index: Int) : v9.c<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (index) {
        // The encrypted credential store, opened on first use.
        2 -> EncryptedCredentialLocalDataSource { dependency.get() as DeviceInfoProvider }
        // feed: the application context its graph's context-bound providers start from.
        12 -> dependency.get() as android.content.Context
        // The onboarding screen's view model, over what the app tells about itself.
        3 -> AppInfoViewModel(dependency.get() as SessionTracker)
        5 -> OnBoardingViewModel(dependency.get() as ReadLoginPreferenceUseCase)
        // profile: the referral API on the screen's Retrofit (18) and the repository over it (19).
        18 -> (dependency.get() as retrofit2.Retrofit).create(app.profile.data.ProfileApi::class.java)
        19 -> app.profile.data.ProfileRepository(dependency.get() as app.profile.data.ProfileApi)
        // profile screen: leaving the session, from the screen's context (26).
        26 -> session.LogoutUtil((dependency.get() as android.content.Context).applicationContext as android.app.Application)
        // wallet: the payout history's view model (1) and the wallet API's holder (25).
        1 -> app.callbacks.PayoutHistoryViewModel(dependency.get() as app.payout.GetPayoutsUseCase)
        25 -> app.wallet.feed.WalletApiHolder(dependency.get() as app.wallet.feed.WalletApiService)
        // wallet: the referral history's hold of the wallet API (27).
        27 -> app.wallet.WalletApiHolder(dependency.get() as app.wallet.feed.WalletApiService)
        // deeplink: the web-URL resolution API on the server's Retrofit (7), the resolver of the
        // deep-link view model on the io dispatcher (10) and the view model (11).
        7 -> resolver.WebUrlResolutionRemoteDataSource(
            (dependency.get() as retrofit2.Retrofit).create(com.valbeto.libraries.deeplink.data.datasource.remote.WebUrlResolutionApi::class.java),
        )
        10 -> deeplink.resolve.DeeplinkResolver(dependency.get() as kotlinx.coroutines.CoroutineDispatcher)
        11 -> app.deeplink2.DeepLinkViewModel(dependency.get() as deeplink.resolve.DeeplinkResolver)
        // The view-model factory over the providers map, by view-model class.
        28 -> ViewModelFactory(dependency.get() as Map<Class<*>, DaggerProvider<*>>)
        else -> throw IllegalArgumentException("No binding $index")
    }
}

/*
 * Acts as a factory keyed by the index fixed at construction. Every get() pulls values from its
 * two held inputs, casts them to the types the chosen case needs and builds a new object. The
 * roles of the inputs change by case: for 23 to 28 appProvider gives the data source and
 * moduleProvider the dispatcher, for 6 appProvider gives the dispatcher, and the fallback reads
 * the dispatcher from moduleProvider first. An input of the wrong type fails with
 * ClassCastException only when get() runs.
 */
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
    /**
     * Any index not listed, such as 0, builds ReadLoginPreferenceUseCase, so an unexpected index
     * yields that use case rather than an error.
     */
    override fun get(): Any = when (index) {
        // profile: the QR card's name (26), places (27) and referral link (28).
        // profile screen: the KYC status (23), the app version (24), the profile (25).
        23 -> kyc.FetchKycStatusUseCase(appProvider.get() as kyc.KycStatusLocalDataSource, moduleProvider.get() as CoroutineDispatcher)
        24 -> usecase.FetchAppVersionUseCase(appProvider.get() as app.base.SessionTracker, moduleProvider.get() as CoroutineDispatcher)
        25 -> usecase.FetchProfileUseCase(appProvider.get() as profile.ProfileFetchOwner, moduleProvider.get() as CoroutineDispatcher)
        26 -> app.profile.data.FetchReporterNameUseCase(appProvider.get() as app.profile.data.ProfileRepository, moduleProvider.get() as CoroutineDispatcher)
        27 -> app.profile.data.FetchReporterLocationsUseCase(appProvider.get() as app.profile.data.ProfileRepository, moduleProvider.get() as CoroutineDispatcher)
        28 -> app.profile.data.FetchReferralIdUseCase(appProvider.get() as app.profile.data.ProfileRepository, moduleProvider.get() as CoroutineDispatcher)
        // wallet: the date formatter on a dispatcher with the app's string overrides.
        6 -> app.dateformat.DateFormatManager(appProvider.get() as CoroutineDispatcher, moduleProvider.get() as app.overrides.StringOverrides)
        // wallet: the referral history's source (15) and its view model over the screen's link (3).
        15 -> referral.history.ReferralHistoryMapper(appProvider.get() as app.wallet.WalletApiHolder, moduleProvider.get() as app.dateformat.DateFormatManager)
        3 -> wallet.referral.ReferralHistoryViewModel(
            appProvider.get() as com.valbeto.libraries.actions.data.features.ReferralHistoryDeeplinkData,
            moduleProvider.get() as referral.ReferralHistoryUseCase,
        )
        else -> ReadLoginPreferenceUseCase(
            moduleProvider.get() as CoroutineDispatcher,
            appProvider.get() as LoginPreferenceDataSource,
        )
    }
}

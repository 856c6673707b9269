/*
 * Each get() asks one or both providers for their values, casts them and calls the constructor the
 * index picks. Every index without its own branch, not only 29, builds the config use case.
 */
package linked

import app.feed2.FeedRepository
import app.onboarding.OnBoardingLocalDataSource
import app.preferences.EncryptedStorage
import kotlinx.coroutines.CoroutineDispatcher
import kyc.FetchKycStatusUseCase
import kyc.KycStatusLocalDataSource
import notification.ClearNotificationUseCase
import notification.FetchNotificationUseCase
import notification.NotificationFeedApi
import usecase.GetConfigUseCase

/**
 * Builds one of the feed's objects from two providers, chosen by index, a new one on each call:
 * the onboarding choices (0), the notification header's dismiss (1) and fetch (2), the KYC state
 * (23) and the remote config (29).
 */
class LinkedProvider(
    private val first: I9.a_2<*>,
    private val second: I9.a_2<*>,
    private val index: Int,
) : v9.c<Any> {
    override fun get(): Any = when (index) {
        // The channel id lives in the onboarding store; the application is only carried.
        0 -> OnBoardingLocalDataSource(second.get() as EncryptedStorage)
        // Indices 1 and 2 read only first and never call second.get().
        1 -> ClearNotificationUseCase(first.get() as NotificationFeedApi)
        2 -> FetchNotificationUseCase(first.get() as NotificationFeedApi)
        // For 23 the roles switch: second supplies the local data source and first the dispatcher.
        23 -> FetchKycStatusUseCase(second.get() as KycStatusLocalDataSource, first.get() as CoroutineDispatcher)
        else -> GetConfigUseCase((first.get() as FeedRepository).feedRemoteDataSource.api)
    }
}

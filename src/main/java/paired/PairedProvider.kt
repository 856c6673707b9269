/*
 * Acts as a provider whose get builds a fresh use case from the two wrapped providers' values,
 * picked by index. Each branch casts the providers' values to the types its constructor needs, so
 * a provider of the wrong type fails with ClassCastException only when get is called. Any index
 * without a branch returns first's value itself.
 */
package paired

import android.content.Context
import app.feed2.FeedRepository
import app.feed3.AutoRefreshEnableUseCase
import app.feed3.RefreshTimestampUseCase
import app.login.data.LoginPreferenceDataSource
import app.preferences.LocalStorage
import kotlinx.coroutines.CoroutineDispatcher
import profile.ProfileTapTelemetryUseCase
import profile.ProfileTelemetryTrackerUseCase
import usecase.DeleteArticleUseCase
import usecase.FetchAndUpdateSyncDataUseCase
import usecase.GetReporterTypeUseCase
import usecase.NewsFeedAutoRefreshUseCase

/**
 * Builds one of the feed view model's use cases from two providers, chosen by index, a new one on
 * each call; index 26 hands on the notification header's API that [first] built.
 */
class PairedProvider(
    private val first: I9.a_2<*>,
    private val second: I9.a_2<*>,
    private val index: Int,
) : v9.c<Any> {
    override fun get(): Any = when (index) {
        0 -> DeleteArticleUseCase(first.get() as FeedRepository)
        // Only second is read for this index.
        1 -> FetchAndUpdateSyncDataUseCase(second.get() as FeedRepository)
        // Here second is the preference source and first the dispatcher, the reverse of index 4,
        // where first is the dispatcher beside second's storage.
        2 -> GetReporterTypeUseCase(second.get() as LoginPreferenceDataSource, first.get() as CoroutineDispatcher)
        3 -> NewsFeedAutoRefreshUseCase(first.get() as FeedRepository, second.get() as AutoRefreshEnableUseCase)
        4 -> RefreshTimestampUseCase(first.get() as CoroutineDispatcher, second.get() as LocalStorage)
        16 -> ProfileTelemetryTrackerUseCase(first.get() as Context)
        17 -> ProfileTapTelemetryUseCase(first.get() as Context)
        else -> first.get()!!
    }
}

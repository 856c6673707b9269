/*
 * Resolves one of three objects by the fixed index on each get(), casting the held inputs in a set
 * order. Any index other than 1 or 2 falls through to the auto-refresh use case.
 */
package combining

import android.content.Context
import app.feed3.AutoRefreshEnableUseCase
import app.notification.storage.NotificationDao
import app.notification.token.FcmTokenUploadTask
import app.preferences.LocalStorage
import com.valbeto.features.feed.data.NewsFeedConfig
import credentials.CredentialPreferenceDataSource
import datasource.NotificationLocalDataSource
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Builds an object from three providers, chosen by index, a new one on each call: the push-token
 * store (1), the push-token upload (2) or the feed's auto refresh (6). The same cases as
 * feed.providers.ProviderFactory's.
 */
class CombiningProvider(
    private val first: I9.a_2<*>,
    private val second: I9.a_2<*>,
    private val third: I9.a_2<*>,
    private val index: Int,
) : v9.c<Any> {
    override fun get(): Any = when (index) {
        // The token preferences are the app's; the credential store only lends its context.
        1 -> NotificationLocalDataSource((second.get() as CredentialPreferenceDataSource).context, first.get() as NotificationDao)
        // first must yield a Context, and second a NotificationLocalDataSource of the kind case 1
        // builds.
        2 -> FcmTokenUploadTask(first.get() as Context, second.get() as NotificationLocalDataSource, third.get() as CoroutineDispatcher)
        else -> AutoRefreshEnableUseCase(first.get() as NewsFeedConfig, second.get() as LocalStorage, third.get() as CoroutineDispatcher)
    }
}

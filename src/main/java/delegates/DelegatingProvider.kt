/*
 * Maps an index to a constructor call fed by the one dependency, casting the dependency's value to
 * the type the chosen class needs.
 */
package delegates

import android.content.Context
import app.dateformat.DateFormatter
import app.feed2.FeedApi
import app.feed2.FeedRemoteDataSource
import app.feed2.FeedRepository
import kotlinx.coroutines.CoroutineDispatcher
import kyc.KycStatusLocalDataSource
import usecase.NewsFeedUseCase
import wrappedproviders.WrappedProvider

/**
 * Builds one object from a single dependency, chosen by index, a new one on each call: the feed's
 * date formatter (6), KYC state store (15), remote source (17) and paged listing (20); 0 and 16
 * hand the dependency's value on. Other indexes are [WrappedProvider]'s (2 the credential store,
 * 28 the view-model factory).
 */
class DelegatingProvider(private val dependency: I9.a_2<*>, private val index: Int) : v9.c<Any> {
    override fun get(): Any = when (index) {
        // The dependency's value is passed on unchanged; a null value throws here instead of
        // reaching the caller.
        0, 16 -> dependency.get()!!
        6 -> DateFormatter(dependency.get() as CoroutineDispatcher)
        15 -> KycStatusLocalDataSource(dependency.get() as Context)
        17 -> FeedRemoteDataSource(dependency.get() as FeedApi)
        // The use case takes the repository together with the repository's own IO dispatcher,
        // instead of a separate one.
        20 -> (dependency.get() as FeedRepository).let { NewsFeedUseCase(it, it.ioCoroutineDispatcher) }
        else -> WrappedProvider(dependency, index).get()
    }
}

/*
 * Each get() reads the one dependency and casts it to what the index needs: a Retrofit for 0 and
 * 1, a Context otherwise.
 */
package graphproviders

import android.content.Context
import app.di2.AppDependencies
import app.feed2.FeedApi
import retrofit2.Retrofit
import timeformat.RelativeTimeFormatter

/**
 * Builds one of the feed graph's objects from [dependency], chosen by index: the feed API (0) and
 * the notification header's API (1) on the signed-in Retrofit, or the rows' relative-time
 * formatter over the context (any other index).
 */
class FeedGraphDependentProvider(
    private val graph: AppDependencies,
    private val dependency: I9.a_2<*>,
    private val index: Int,
) : v9.c<Any> {
    override fun get(): Any = when (index) {
        // Retrofit.create builds a new API proxy on every get(), and nothing is cached here.
        0 -> (dependency.get() as Retrofit).create(FeedApi::class.java)
        1 -> (dependency.get() as Retrofit).create(notification.NotificationFeedApi::class.java)
        else -> RelativeTimeFormatter(dependency.get() as Context)
    }
}

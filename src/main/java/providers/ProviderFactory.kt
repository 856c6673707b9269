/*
 * Creates a post-screen API from the Retrofit that retrofitProvider supplies, choosing the
 * interface by index.
 */
package providers

import app.di.EmptyCallback
import post.AiApi
import post.PostService
import retrofit2.Retrofit

/** The post screens' APIs on the Retrofit that retrofitProvider gives: 1 the AI API, any other index the post service. */
class ProviderFactory(private val module: EmptyCallback, private val retrofitProvider: I9.a_2<*>, private val index: Int) : v9.c<Any> {
    /**
     * Each get builds a new API proxy; the cast throws if the provider supplies something other
     * than a Retrofit.
     */
    override fun get(): Any = (retrofitProvider.get() as Retrofit).create(if (index == 1) AiApi::class.java else PostService::class.java)

    companion object {
        /** The wallet screens' name for the provider that builds its value once. */
        fun <T> memoize(provider: I9.a_2<T>): I9.a_2<T> = viewmodelfactory.ViewModelFactories.memoize(provider)
    }
}

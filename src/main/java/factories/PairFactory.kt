/*
 * Each get() takes the OkHttpClient from the client dependency and has the pool wrap it in a
 * Retrofit.
 */
package factories

import okhttp3.OkHttpClient
import pools.Pool

/** Builds the screen's Retrofit from the network module and the signed-in client; a new one on each call. */
class PairFactory(private val pool: Pool, private val client: I9.a_2<*>, private val index: Int) : v9.c<Any> {
    override fun get(): Any = pool.retrofit(client.get() as OkHttpClient)
}

/*
 * Builds the wallet API service through the injected rest reader, which must be a
 * RestServiceReader.
 */
package rest

import app.wallet.feed.WalletApiService

/**
 * Makes a wallet screen's API from the rest reader (dependency), chosen by index. The wallet API
 * is described by rest's own annotations, so only the rest reader can make it.
 */
class ServiceProvider(private val module: Any, private val dependency: I9.a_2<*>, private val index: Int) : v9.c<Any> {
    override fun get(): Any = when (index) {
        // Each get makes a new proxy; any index but 4 throws IllegalArgumentException.
        4 -> (dependency.get() as RestServiceReader).create(WalletApiService::class.java)
        else -> throw IllegalArgumentException("No binding $index")
    }
}

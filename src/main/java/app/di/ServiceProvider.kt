package app.di

import androidx.collection.ArrayMap
import checks.Checks
import chucker.ChuckerInterceptor
import app.state.DaggerComponent
import interceptor.OkHttpInterceptor
import pools.Pool
import supplier.Supplier

/**
 * Provider class for [ChuckerInterceptor], [OkHttpInterceptor], the module's cache store and a [Pool],
 * selected by [identifier].
 */
class ServiceProvider(
    private val module: DaggerComponent,
    private val identifier: Int,
) : Supplier<Any> {
    /**
     * Identifier 0 gives Chucker, 1 OkHttpInterceptor, 2 the cache store, any other value a new
     * pool.
     */
    override fun get(): Any {
        return when (identifier) {
            0 -> {
                // The application context is looked up but not passed on
                module.context.applicationContext
                ChuckerInterceptor()
            }
            1 -> {
                OkHttpInterceptor()
            }
            2 -> {
                val cacheStore = module.cacheStore
                // Fails fast when the module has no cache store, instead of returning null.
                Checks.requireProvided(cacheStore)
                cacheStore
            }
            else -> {
                // Every call with an unlisted identifier gets a fresh pool of size five.
                val pool = Pool(5)
                // Created but not used
                ArrayMap<Any, Any>()
                pool
            }
        }
    }
}

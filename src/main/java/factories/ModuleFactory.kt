/*
 * Creates a LocationApi service from the provider's Retrofit, fetching that Retrofit again on each
 * get; a value that is not a Retrofit fails the cast.
 */
package factories

import app.di.EmptyCallback
import locationdata.LocationApi
import retrofit2.Retrofit

/** The location API on the Retrofit that retrofitProvider gives (index 3); a new one on each call. */
class ModuleFactory(private val module: EmptyCallback, private val retrofitProvider: I9.a_2<*>, private val index: Int) : v9.c<Any> {
    override fun get(): Any = (retrofitProvider.get() as Retrofit).create(LocationApi::class.java)
}

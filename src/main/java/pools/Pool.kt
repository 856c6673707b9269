/*
 * Builds a Retrofit for the given client by handing ServiceFactory a fixed client provider and a
 * converter provider.
 */
package pools

import app.di.DiContainer
import app.di.NetworkProvider
import app.upload.provider.ServiceFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** The screen's network module: a Retrofit on a given client, with the app's JSON converter. */
class Pool(val index: Int) {
    fun retrofit(client: OkHttpClient): Retrofit =
        ServiceFactory(this, v9.c { client }, v9.c { NetworkProvider(DiContainer(), 0).get() }, 2).get() as Retrofit
}

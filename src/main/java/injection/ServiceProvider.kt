/*
 * Builds one object per call, choosing what to build from the integer index fixed at construction.
 * Most indexes take an object from dependency and return the result of its b method for an
 * interface class. Index 7 builds from application assets, index 9 builds a client around an
 * interceptor, and every other index returns a preferences object. The module is cast to a type
 * that depends on the index, so pairing an index with the wrong module or dependency type fails
 * with ClassCastException on get. Nothing is cached here, and every get repeats the fetch and the
 * build.
 */
package injection

import Aa.I_2
import Aa.J_2
import Ba.h_2
import Za.S_2
import account.AccountApi
import android.app.Application
import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import catalog.CatalogModule
import com.google.android.gms.internal.measurement.P1_2
import app.state.DaggerComponent
import converters.DateConverters
import history.HistoryApi
import locale.LocaleConfig
import app.login.LoginApi
import app.wiring.ResourceHandler
import modules.WalletModule
import app.di.EmptyCallback
import notifications.NotificationsApi
import payments.PaymentsApi
import pool.Pool
import products.ProductsApi
import resources.ResourcesApi
import session.SessionModule
import timeout.TimeoutLevel
import tracking.TrackingPreferences
import upload.UploadApi
import v9.c
import app.wallet.feed.WalletApiService
import java.util.concurrent.TimeUnit

/**
 * Provides the binding selected by [index], built from [module] and [dependency].
 */
public class ServiceProvider(private val module: Any, private val dependency: I9.a_2<*>, private val index: Int) : c<Any> {
    override fun get(): Any {
        when (index) {
            0 -> {
                val retrofit = dependency.get() as S_2
                val m = module as LocaleConfig
                return retrofit.b(UploadApi::class.java)
            }
            1 -> {
                val retrofit = dependency.get() as S_2
                val m = module as DateConverters
                return retrofit.b(AccountApi::class.java)
            }
            2 -> {
                val retrofit = dependency.get() as S_2
                val m = module as CatalogModule
                return retrofit.b(ProductsApi::class.java)
            }
            3 -> {
                val retrofit = dependency.get() as S_2
                val m = module as Pool
                // The created instance also goes to Sa.b_2.e before being returned; index 5 does
                // the same.
                val api = retrofit.b(HistoryApi::class.java)
                Sa.b_2.e(api)
                return api
            }
            4 -> {
                val retrofit = dependency.get() as S_2
                val m = module as WalletModule
                return retrofit.b(WalletApiService::class.java)
            }
            5 -> {
                val retrofit = dependency.get() as S_2
                val m = module as WalletModule
                val api = retrofit.b(PaymentsApi::class.java)
                Sa.b_2.e(api)
                return api
            }
            6 -> {
                val retrofit = dependency.get() as S_2
                val m = module as ResourceHandler
                return retrofit.b(ResourcesApi::class.java)
            }
            7 -> {
                val app = dependency.get() as Application
                val m = module as LocaleConfig
                val b = D9.j_2.h
                val assetManager = app.assets
                // The assets feed H1.b_2, which feeds F9.a_2; P1_2 then takes the scheduler's b
                // and a fields along with the same data source.
                val dataSource = H1.b_2(assetManager)
                val scheduler = F9.a_2(dataSource)
                val packageManager = P1_2(scheduler.b, dataSource, scheduler.a)
                return D9.j_2(packageManager, H6.b_2.k())
            }
            8 -> {
                val retrofit = dependency.get() as S_2
                val m = module as DaggerComponent
                return retrofit.b(NotificationsApi::class.java)
            }
            9 -> {
                val interceptor = dependency.get() as Na.c
                val m = module as EmptyCallback
                val builder = I_2()
                // All three timeouts use the same TimeoutLevel.MEDIUM duration, read as seconds,
                // each built by h_2.b under the name timeout.
                builder.z = h_2.b("timeout", TimeoutLevel.MEDIUM.duration, TimeUnit.SECONDS)
                builder.A = h_2.b("timeout", TimeoutLevel.MEDIUM.duration, TimeUnit.SECONDS)
                builder.y = h_2.b("timeout", TimeoutLevel.MEDIUM.duration, TimeUnit.SECONDS)
                // The interceptor is added before J_2 is built from the builder, so the result
                // includes it.
                builder.c_2.add(interceptor)
                return J_2(builder)
            }
            10 -> {
                val retrofit = dependency.get() as S_2
                val m = module as DateConverters
                // Indexes 10 and 11 both produce LoginApi and differ only in the module type they
                // expect.
                return retrofit.b(LoginApi::class.java)
            }
            11 -> {
                val retrofit = dependency.get() as S_2
                val m = module as SessionModule
                return retrofit.b(LoginApi::class.java)
            }
            else -> {
                // Any index above 11 or below 0 lands here and still requires a Context from
                // dependency and a ResourceHandler module.
                val context = dependency.get() as Context
                val m = module as ResourceHandler
                val preferences = TrackingPreferences()
                // The delegate is created but not kept
                preferencesDataStore("pref_tracking")
                // A fresh TrackingPreferences is returned on every call.
                return preferences
            }
        }
    }
}

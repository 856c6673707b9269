/*
 * Base application that keeps the core component and three lazily built values shared across the
 * app. onCreate runs the subclass injector once under a lock and then sets imageLoader.
 * coreComponent must be assigned before any lazy value is first read, because each initializer
 * reads it.
 */
package app.base

import android.app.Application
import app.di.CoreComponent
import app.di.EmptyCallback
import com.galvodor.reporter.DBReporterApplication
import com.bumptech.glide.g
import java.util.Collections

abstract class BaseApplication : Application(), ReferralCallback {
    @Volatile
    var imageLoader: g? = null

    @get:JvmName("coreComponentValue")
    lateinit var coreComponent: CoreComponent

    // Callers read the component in either form.
    fun getCoreComponent(): CoreComponent = coreComponent

    fun coreComponent(): CoreComponent = coreComponent

    /**
     * Each lazy uses Kotlin's default synchronized mode, so its ComponentInitializer branch runs
     * at most once: index 2 gives the pre-login uid, 0 the auth credentials, 1 the string
     * overrides.
     */
    val preLoginUid = lazy(ComponentInitializer(this, 2))
    val authCredentials = lazy(ComponentInitializer(this, 0))
    val stringOverrides = lazy(ComponentInitializer(this, 1))

    abstract fun applicationInjector2(): EmptyCallback

    override fun onCreate() {
        super.onCreate()
        // Double-checked injection: runs once even with concurrent callers.
        if (imageLoader == null) {
            synchronized(this) {
                if (imageLoader == null) {
                    // The injector's result is not used; imageLoader is then set through a
                    // DBReporterApplication cast, which throws ClassCastException for any other
                    // subclass.
                    applicationInjector2()
                    (this as DBReporterApplication).imageLoader =
                        g(Collections.emptyMap(), Collections.emptyMap())
                    if (imageLoader == null) {
                        throw IllegalStateException(
                            "The AndroidInjector returned from applicationInjector() did not inject the DaggerApplication"
                        )
                    }
                }
            }
        }
    }
}

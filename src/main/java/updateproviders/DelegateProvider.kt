package updateproviders

import app.preferences.ApplicationStorage
import app.storage.AppStorageHolder

/**
 * The main screen's one-dependency factory: mode 3 wraps the app storage in its holder, as
 * app.login.LoginModuleFactory's mode 3 does. Becomes a typealias to that factory once its other
 * modes' types (notifications, payouts, uploads) are in the build.
 */
class DelegateProvider(private val provider: I9.a_2<*>, private val mode: Int) : v9.c<Any> {
    override fun get(): Any = when (mode) {
        3 -> AppStorageHolder(provider.get() as ApplicationStorage)
        else -> throw IllegalArgumentException("mode $mode is LoginModuleFactory's")
    }
}

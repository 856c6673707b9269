package app.di

import android.app.Application
import app.login.data.LoginPreferenceDataSource
import app.login.data.LoginPreferenceStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The app-wide objects that every screen's hand-written graph starts from; each is made once, on
 * first use.
 */
class CoreComponent(val application: Application) : EmptyCallback(0) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    // Login state: the "login_pref" data store.
    private val loginPreferenceDataSource by lazy { LoginPreferenceDataSource(LoginPreferenceStorage(application)) }

    fun loginPreferenceDataSource(): LoginPreferenceDataSource = loginPreferenceDataSource
}

package app.di

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.login.data.LoginPreferenceDataSource
import app.login.data.LoginPreferenceStorage
import app.overrides.StringOverrides
import app.preferences.ApplicationStorage
import app.preferences.EncryptedStorage
import app.prefs.DeviceInfoProvider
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

    // One data store per file and process, so each is opened here once.
    private val Context.onBoardingDataStore: DataStore<Preferences> by preferencesDataStore(name = "onboarding_pref")
    private val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(name = "app_pref")

    // Onboarding choices: the channel id, the telemetry flag.
    private val encryptedStorage by lazy { EncryptedStorage(application.onBoardingDataStore) }

    fun encryptedStorage(): EncryptedStorage = encryptedStorage

    // App settings such as the in-app update prompt's last display time.
    private val applicationStorage by lazy { ApplicationStorage(application.appDataStore) }

    fun applicationStorage(): ApplicationStorage = applicationStorage

    // The credentials (tokens, reporter id) in the encrypted preferences file.
    private val deviceInfoProvider by lazy { DeviceInfoProvider(application) }

    fun deviceInfoProvider(): DeviceInfoProvider = deviceInfoProvider

    // Session values (channel id, login flag) that string lookups prefer over stored defaults.
    private val stringOverrides by lazy { StringOverrides() }

    fun stringOverrides(): StringOverrides = stringOverrides

    // The main screen checks at injection that the application is there.
    fun getStartupDependency(): Application = application
}

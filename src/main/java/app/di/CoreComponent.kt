/*
 * The app's hand-built object graph. One instance owns the application, builds each shared object
 * lazily and hands the same instance out through accessors. Auth, login and deep-link calls use
 * plain OkHttp clients with no session. Profile and wallet calls share sessionHttpClient, which
 * adds headers, the token and the 401 refresh. walletRepository, dateFormatManager and
 * deepLinkHttpClient build a new object on every call.
 */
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
import app.login.LoginApi
import app.login.LoginModuleFactory
import app.login.LoginRepository
import app.login.LoginViewModelFactory
import crypto.CredentialSourceProvider
import app.onboarding.OnBoardingLocalDataSource
import app.prefs.EncryptedCredentialLocalDataSource
import app.inject.Supplier
import app.upload.provider.ServiceFactory
import auth.AuthApi
import auth.AuthRemoteDataSource
import auth.data.AuthRepository
import app.state.DaggerComponent
import auth.token.AuthTokenInterceptor
import auth.token.AuthTokenProvider
import auth.token.PreLoginUidProvider
import auth.token.TokenAuthenticator
import auth2.RefreshAuthDataUseCase
import auth2.SaveAuthCredentialUseCase
import chucker.ChuckerInterceptor
import interceptor.OkHttpInterceptor
import network.AppHeadersInterceptor
import auth2.AuthSuspendAction
import auth2.LoadAuthDataUseCase
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The app-wide objects that every screen's hand-written graph starts from; each is made once, on
 * first use.
 */
class CoreComponent(val application: Application) : EmptyCallback(0) {
    /**
     * Plain Dispatchers.IO, handed to every auth use case and to each DateFormatManager.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    // Login state: the "login_pref" data store.
    private val loginPreferenceDataSource by lazy { LoginPreferenceDataSource(LoginPreferenceStorage(application)) }

    /**
     * lazy is synchronized by default, so concurrent first calls still build a single instance;
     * the same holds for every lazy below.
     */
    fun loginPreferenceDataSource(): LoginPreferenceDataSource = loginPreferenceDataSource

    // One data store per file and process, so each is opened here once.
    private val Context.onBoardingDataStore: DataStore<Preferences> by preferencesDataStore(name = "onboarding_pref")
    /**
     * These delegates belong to this instance, so the one-store-per-file rule holds only while a
     * single CoreComponent exists in the process.
     */
    private val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(name = "app_pref")

    // Onboarding choices: the channel id, the telemetry flag.
    private val encryptedStorage by lazy { EncryptedStorage(application.onBoardingDataStore) }

    fun encryptedStorage(): EncryptedStorage = encryptedStorage

    // App settings such as the in-app update prompt's last display time.
    private val applicationStorage by lazy { ApplicationStorage(application.appDataStore) }

    fun applicationStorage(): ApplicationStorage = applicationStorage

    // The credentials (tokens, reporter id) in the encrypted preferences file.
    private val deviceInfoProvider by lazy { DeviceInfoProvider(application) }

    /**
     * Both auth repositories and each EncryptedCredentialLocalDataSource also read this, so they
     * all share one DeviceInfoProvider.
     */
    fun deviceInfoProvider(): DeviceInfoProvider = deviceInfoProvider

    // Session values (channel id, login flag) that string lookups prefer over stored defaults.
    private val stringOverrides by lazy { StringOverrides() }

    fun stringOverrides(): StringOverrides = stringOverrides

    // The pre-login uid and credentials that BaseApplication's lazy values read, over the auth API;
    // the network is built only when one of them is first read.
    private val preLoginUidProvider by lazy {
        // This builds its own Retrofit over a fresh plain OkHttpClient. preLoginUidProvider,
        // loginRepository and authTokenProvider each build one this way, so they share neither
        // client nor Retrofit.
        val retrofit = ServiceFactory(this, v9.c { OkHttpClient() }, v9.c { NetworkProvider(DiContainer(), 0).get() }, 2).get() as Retrofit
        val repository = AuthRepository(deviceInfoProvider, AuthRemoteDataSource(retrofit.create(AuthApi::class.java)))
        PreLoginUidProvider(LoadAuthDataUseCase(repository, dispatcher), AuthSuspendAction(repository, dispatcher))
    }

    /**
     * The lambda body runs only when called, so assigning uidSupplier builds no network objects.
     */
    val uidSupplier: Supplier = v9.c { preLoginUidProvider }

    // The login screens' repository, made by LoginViewModelFactory's mode 0 (its exception handler
    // is the factory's own fifth slot); the login API on the same kind of Retrofit as the auth API,
    // built on first use.
    private val loginRepository by lazy {
        val retrofit = ServiceFactory(this, v9.c { OkHttpClient() }, v9.c { NetworkProvider(DiContainer(), 0).get() }, 2).get() as Retrofit
        // Each argument reads the shared lazies when it is invoked, not when it is wrapped here.
        LoginViewModelFactory(
            LoginModuleFactory({ loginPreferenceDataSource }, 0),
            LoginModuleFactory({ retrofit.create(LoginApi::class.java) }, 1),
            v9.c { OnBoardingLocalDataSource(encryptedStorage) },
            CredentialSourceProvider { EncryptedCredentialLocalDataSource { deviceInfoProvider } },
            v9.c { stringOverrides },
        ).get() as LoginRepository
    }

    fun loginRepository(): LoginRepository = loginRepository

    // The main screen checks at injection that the application is there.
    fun getStartupDependency(): Application = application

    // ---- login area: the session ----
    // The stored tokens and their refresh over the auth API, as the token interceptor and the
    // authenticator read them.
    private val authTokenProvider by lazy {
        // This is a separate AuthRepository from preLoginUidProvider's, but over the same
        // deviceInfoProvider.
        val retrofit = ServiceFactory(this, v9.c { OkHttpClient() }, v9.c { NetworkProvider(DiContainer(), 0).get() }, 2).get() as Retrofit
        val repository = AuthRepository(deviceInfoProvider, AuthRemoteDataSource(retrofit.create(AuthApi::class.java)))
        // Refresh runs through this plain-client Retrofit, which has no TokenAuthenticator, so a
        // 401 on the refresh call can't start another refresh through it.
        AuthTokenProvider(
            LoadAuthDataUseCase(repository, dispatcher),
            SaveAuthCredentialUseCase(repository, dispatcher),
            RefreshAuthDataUseCase(repository, dispatcher),
        )
    }

    // The signed-in calls' Retrofit: HttpClientProvider's client (default headers, the "at" token,
    // the 401 refresh, per-call timeouts) on the backend's base URL.
    private val sessionHttpClient by lazy {
        // The token interceptor and the authenticator share one authTokenProvider instance. Each
        // DaggerComponent(application, null) here is a new object: one for the client provider and
        // one per ServiceProvider lookup.
        HttpClientProvider(
            DaggerComponent(application, null),
            v9.c { OkHttpClient() },
            v9.c { AppHeadersInterceptor() },
            v9.c { AuthTokenInterceptor(authTokenProvider) },
            v9.c { TokenAuthenticator(authTokenProvider) },
            v9.c { ServiceProvider(DaggerComponent(application, null), 1).get() as OkHttpInterceptor },
            v9.c { ServiceProvider(DaggerComponent(application, null), 0).get() as ChuckerInterceptor },
        ).get() as OkHttpClient
    }

    private val sessionRetrofit by lazy {
        // This uses the same ServiceFactory binding (2) as the plain Retrofits and differs only in
        // the client. Session and pre-login calls therefore share converter setup but not
        // interceptors.
        ServiceFactory(this, v9.c { sessionHttpClient }, v9.c { NetworkProvider(DiContainer(), 0).get() }, 2).get() as Retrofit
    }

    fun sessionRetrofit(): Retrofit = sessionRetrofit

    // ---- profile: the signed-in reporter's calls (profile, referral) go over the session's client.
    fun profileHttpClient(): OkHttpClient = sessionHttpClient

    private val profileRepository by lazy {
        app.profile.data.ProfileRepository(sessionRetrofit.create(app.profile.data.ProfileApi::class.java))
    }

    fun profileRepository(): app.profile.data.ProfileRepository = profileRepository

    // The profile screen's call, with the stores its answer fills (share link, KYC status).
    private val profileFetchOwner by lazy {
        // kycStatusLocalDataSource is declared below. That works because a lazy body runs only on
        // first use, after construction has set up every delegate. kycStatusLocalDataSource()
        // returns the same store.
        profile.ProfileFetchOwner(
            sessionRetrofit.create(app.profile.data.ProfileApi::class.java),
            profile.ShareUrlLocalDataSource(application),
            kycStatusLocalDataSource,
        )
    }

    private val kycStatusLocalDataSource by lazy { kyc.KycStatusLocalDataSource(application) }

    fun kycStatusLocalDataSource(): kyc.KycStatusLocalDataSource = kycStatusLocalDataSource

    fun profileFetchOwner(): profile.ProfileFetchOwner = profileFetchOwner
    // ---- end profile
    // ---- wallet: the signed-in reporter's wallet calls (WalletApiService through rest's reader,
    // over the session's client) and the cache they fill.
    private val walletHttpClient get() = sessionHttpClient

    private val walletServiceReader by lazy {
        // The system property overrides the built-in fallback URL. It is read once, when the
        // reader is first built, so later changes aren't seen.
        val baseUrl = System.getProperty("reporter.backend.url") ?: "https://prod.backend.example"
        // ignoreUnknownKeys lets responses carry fields the models lack without failing to decode.
        rest.RestServiceReader(baseUrl, walletHttpClient, kotlinx.serialization.json.Json { ignoreUnknownKeys = true })
    }

    fun walletServiceReader(): rest.RestServiceReader = walletServiceReader

    private val walletApiHolder by lazy {
        app.wallet.feed.WalletApiHolder(walletServiceReader.create(app.wallet.feed.WalletApiService::class.java))
    }

    fun walletApiHolder(): app.wallet.feed.WalletApiHolder = walletApiHolder

    private val transientDatabase by lazy {
        // One Room database named transient_db, built on first use and shared by the wallet DAOs
        // and feedDatabase().
        androidx.room.Room.databaseBuilder(application, com.valbeto.libraries.appcoredatabase.TransientDatabase::class.java, "transient_db").build()
    }

    fun transientDatabase(): com.valbeto.libraries.appcoredatabase.TransientDatabase = transientDatabase

    private val latestPayoutTimeRepository by lazy {
        // Both DAOs wrap the same database instance. The credential source gets its own wrapper
        // around the shared deviceInfoProvider.
        wallet.LatestPayoutTimeRepository(
            keyvalue.StringKeyValueDao(transientDatabase),
            app.wallet.dao.WalletDataDao(transientDatabase),
            EncryptedCredentialLocalDataSource { deviceInfoProvider },
        )
    }

    fun latestPayoutTimeRepository(): wallet.LatestPayoutTimeRepository = latestPayoutTimeRepository

    /**
     * A new WalletRepository on every call, over the shared payout repository and API holder.
     */
    fun walletRepository(): app.wallet2.WalletRepository = app.wallet2.WalletRepository(latestPayoutTimeRepository, walletApiHolder)

    /**
     * Also new on every call, so what one manager caches isn't shared with managers from other
     * calls.
     */
    fun dateFormatManager(): app.dateformat.DateFormatManager = app.dateformat.DateFormatManager(dispatcher, stringOverrides)
    // ---- end wallet
    // ---- feed: what the feed screen's graph takes from the app (coreproviders.ProviderFactory 16-23):
    // the one transient database, and the feed's preference file its auto refresh reads.
    fun feedDatabase(): com.valbeto.libraries.appcoredatabase.TransientDatabase = transientDatabase

    private val newsFeedPreferenceStorage by lazy { app.preferences.LocalStorage(application) }

    fun newsFeedPreferenceStorage(): app.preferences.LocalStorage = newsFeedPreferenceStorage
    // ---- end feed
    // ---- deeplink: a link may be opened before login, so the web-URL resolution calls carry no
    // session (as the auth calls).
    fun deepLinkHttpClient(): OkHttpClient = OkHttpClient()
    // ---- end deeplink
}

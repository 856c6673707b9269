/*
 * Abstract activity that routes an incoming intent, after the subclass's resolveIntent rewrites
 * it, to DeepLinkViewModel or to another activity. onCreate wires the dependencies by hand, sets
 * viewModelFactory and registers the observer, and only then calls handleDeepLink. handleDeepLink
 * picks one of four routes: metadata extra, branch_deeplink extra, internal link (awaits session
 * parameters in a coroutine), or the plain data URI. onStart and onNewIntent also start a session
 * whose callback can reach routeBranchData. The deepLinkHandled flag is shared by routeBranchData
 * and onStop.
 */
package app.deeplink2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.deeplink.BranchDeepLinkHandler
import app.deeplink.resolver.ExternalDeepLinkResolver
import app.di.DiContainer
import app.di.NetworkProvider
import app.screen.BaseActivity
import app.common.CommonFunctions
import app.upload.provider.ServiceFactory
import com.galvodor.reporter.R
import com.valbeto.libraries.actions.data.CustomTabDeepLinkData
import com.valbeto.libraries.core.basecomponent.BaseApplication
import collectionfactories.MapFactory
import converter.BaseDeepLinkConverter
import coremodule.CoreModule
import coreproviders.ProviderFactory
import crash.DeepLinkLogger
import debug.DebugFlags
import deeplink.RootDeepLinkHandler
import deeplinks.DeepLinkResolutionRemoteDataSource
import callbacks.TaggedHolder
import handlers.AppLinkHandler
import handlers.BranchHandler
import handlers.FeedRemoteDataSource
import handlers.IntentHandler
import injection.MapProviderFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logger.Logger2
import moduleprovider.ModuleProvider
import navigation.IntentFactory
import observers.DeepLinkObserver
import org.json.JSONException
import org.json.JSONObject
import resolver.WebUrlResolutionRemoteDataSource
import viewmodelfactory.ViewModelFactories
import wrappedproviders.WrappedProvider
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

abstract class DeepLinkActivity : BaseActivity() {
    lateinit var branchSdkManager: BranchDeepLinkHandler
    lateinit var coroutineDispatcher: CoroutineDispatcher

    lateinit var rootDeepLinkHandler: RootDeepLinkHandler

    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set only when routeBranchData forwards params containing db_metadata; later routeBranchData
     * calls are dropped until onStop clears it. Params without db_metadata are still forwarded but
     * leave it false, so a later call can resolve again.
     */
    private val deepLinkHandled = AtomicBoolean(false)


    /**
     * The store uses kind 0 and the extras use kind 1. The factory is read from the lateinit
     * viewModelFactory on first access, so touching viewModel before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private val viewModel: DeepLinkViewModel by ViewModelLazy(
        DeepLinkViewModel::class,
        ActivityStoreProvider(this, 0),
        ViewModelFactoryProvider(this),
        ActivityStoreProvider(this, 1),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds this screen's dependencies from the core component and injects them.
        val coreComponent = (applicationContext as BaseApplication).coreComponent
        val coreModule = CoreModule(0)
        val serviceConverters = v9.c { NetworkProvider(DiContainer(), 0).get() }
        val coreProvider = ProviderFactory(coreComponent, 10)
        // The resolution server's Retrofit (ServiceFactory's kind 2), then its API as a data source.
        val apiServiceProvider = ViewModelFactories.memoize(ServiceFactory(coreModule, coreProvider, serviceConverters, 2))
        val apiProviderProvider = ViewModelFactories.memoize(WrappedProvider(apiServiceProvider, 7))
        val moduleBinding = ModuleProvider(coreModule, 7)
        val bindingFactory = WrappedProvider(moduleBinding, 10)
        val viewModelProvider = WrappedProvider(bindingFactory, 11)
        // The map holds one entry, viewModelProvider under DeepLinkViewModel's class;
        // factoryProvider wraps it and is cast to ViewModelProvider.Factory further down.
        val viewModelProviders = MapFactory.newLinkedHashMap(1)
        viewModelProviders[DeepLinkViewModel::class.java] = viewModelProvider
        val viewModelMap = MapProviderFactory(viewModelProviders)
        val factoryProvider = ViewModelFactories.memoize(WrappedProvider(viewModelMap, 28))
        val firstConverters = BaseDeepLinkConverter()
        // Both casts, here and on taggedHolder.payload, throw ClassCastException if the provider
        // yields another type, which aborts onCreate.
        val taggedHolder = TaggedHolder(apiProviderProvider.get() as DeepLinkResolutionRemoteDataSource)
        // Pages of the app's web site go to the resolution server.
        val serviceModule = FeedRemoteDataSource(
            (taggedHolder.payload as WebUrlResolutionRemoteDataSource).svc,
            getString(R.string.deeplink_web_host),
        )
        val resolverModule = AppLinkHandler(getString(2131952127), getString(R.string.deeplink_app_link_host))
        CommonFunctions.checkProvided(Dispatchers.Default)
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.ENGLISH)
        val thirdConverters = BaseDeepLinkConverter()
        val parserModule = BranchHandler()
        val mapperModule = IntentHandler()
        val resolverChain = ExternalDeepLinkResolver(
            firstConverters,
            serviceModule,
            resolverModule,
            thirdConverters,
            parserModule,
            mapperModule,
        )

        // Every viewModel.resolve call in this class passes this handler.
        rootDeepLinkHandler = RootDeepLinkHandler(resolverChain)

        branchSdkManager = BranchDeepLinkHandler()

        val ioDispatcher = Dispatchers.IO
        CommonFunctions.checkProvided(ioDispatcher)
        // Used by the initBranchSession and fetchDeeplinkParams calls in handleDeepLink's
        // coroutine.
        coroutineDispatcher = ioDispatcher

        // Must come before the first viewModel access just below, which reads this field.
        viewModelFactory = factoryProvider.get() as ViewModelProvider.Factory

        // Registered before handleDeepLink so the first resolution is observed; with this activity
        // as owner, delivery follows its lifecycle.
        viewModel.resolved.observe(
            this,
            DeepLinkObserver(this, 2),
        )
        handleDeepLink(intent)
    }

    /**
     * setIntent is not called here, so the intent read in onStart still returns the earlier one,
     * while this method passes the new intent explicitly.
     */
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The session is re-initialised with the new intent's link, the one being routed.
        BranchDeepLinkHandler.initSession(
            WeakReference(this),
            applicationContext,
            intent,
            true,
        ) { referringParams ->
            routeIncomingIntent(referringParams, intent)
        }
        handleDeepLink(intent)
    }

    final override fun onStart() {
        super.onStart()
        BranchDeepLinkHandler.initSession(
            WeakReference(this),
            applicationContext,
            intent,
            false,
        ) { referringParams ->
            routeIncomingIntent(referringParams, intent)
        }
    }

    /**
     * Checked in this order: db_metadata extra, branch_deeplink extra, internal link, anything
     * else. A null finalIntent fails every check and ends in the last branch, which resolves
     * "default_URI" with no metadata.
     */
    fun handleDeepLink(intent: Intent?) {
        // A missing extra or a null intent counts as true, so only an explicit false marks the
        // link as coming from inside the app.
        val shouldPublishNotifEvent = intent?.getBooleanExtra("extra_from_external_deeplink", true) ?: true
        val finalIntent = resolveIntent(intent)
        val metaData = finalIntent?.getStringExtra("db_metadata")
        val branchDeeplink = finalIntent?.getStringExtra("branch_deeplink")
        if (!metaData.isNullOrBlank()) {
            DeepLinkLogger.getInstance().log("last_deep_link $metaData at : ${System.currentTimeMillis()}")
            // Uses a built URI with scheme dbintent and authority intentauthority, whose source
            // parameter falls back to NOTIFICATION_DEF. JSONObject throws JSONException on
            // malformed metadata, and nothing here catches it.
            viewModel.resolve(
                deepLinkHandler = rootDeepLinkHandler,
                uri = Uri.Builder().scheme("dbintent").authority("intentauthority")
                    .appendQueryParameter("source", finalIntent?.getStringExtra("source") ?: "NOTIFICATION_DEF").build(),
                metadataSource = JSONObject(metaData),
                isFromOutsideApp = shouldPublishNotifEvent,
            )
        } else if (!branchDeeplink.isNullOrBlank()) {
            val branchUri = Uri.parse(branchDeeplink)
            // Only the url query parameter of this parsed link is used by openUrlOrFallback.
            openUrlOrFallback(this.applicationContext, branchUri, shouldPublishNotifEvent)
        } else if (isInternalDeepLink(this.applicationContext, finalIntent)) {
            DeepLinkLogger.getInstance().log("last_deep_link $metaData at : ${System.currentTimeMillis()}")
            if (DebugFlags.flags.isNotEmpty()) Logger2.log(3)
            // True when the data URI has forceDirectFetch set to true or the
            // extra_via_internal_link_handler extra is true. In that case the session calls are
            // skipped and referringParams starts as null.
            val isForceDeepLinkHandlingEnabled = finalIntent != null &&
                (finalIntent.data?.getBooleanQueryParameter("forceDirectFetch", false) == true ||
                    finalIntent.getBooleanExtra("extra_via_internal_link_handler", false))
            lifecycleScope.launch {
                var referringParams: JSONObject? = null
                if (isForceDeepLinkHandlingEnabled.not()) {
                    // The session setup is awaited first; referringParams then takes the value
                    // returned by getParams.
                    referringParams = branchSdkManager.initBranchSession(
                        applicationContext,
                        WeakReference(this@DeepLinkActivity),
                        finalIntent,
                        coroutineDispatcher,
                    ).params
                    if (DebugFlags.flags.isNotEmpty()) Logger2.log(2)
                    referringParams = branchSdkManager.getParams(applicationContext)
                    if (DebugFlags.flags.isNotEmpty()) Logger2.log(2)
                }
                if (DebugFlags.flags.isNotEmpty()) Logger2.log(3)
                val dplink = finalIntent?.data?.toString()
                // Example: the session gives params without db_metadata and the data URI is
                // non-empty, so params are fetched for that URI string. With an empty URI, the
                // possibly null params are routed unchanged.
                if (referringParams == null || !referringParams.has("db_metadata")) {
                    if (!dplink.isNullOrEmpty()) {
                        if (DebugFlags.flags.isNotEmpty()) Logger2.log(3)
                        referringParams = branchSdkManager.fetchDeeplinkParams(applicationContext, coroutineDispatcher, dplink).params
                    }
                }
                if (DebugFlags.flags.isNotEmpty()) Logger2.log(3)
                routeBranchData(referringParams, shouldPublishNotifEvent)
            }
        } else {
            val uri = finalIntent?.data
            if (uri != null) {
                // Data whose scheme and authority match these two string resources is handled as a
                // URL to open, and resolution stops here.
                val validSchemeAuthority = Uri.Builder().scheme(applicationContext.getString(2131952127)).authority(applicationContext.getString(2131952126)).build()
                if (validSchemeAuthority.authority == uri.authority && validSchemeAuthority.scheme == uri.scheme) {
                    if (DebugFlags.flags.isNotEmpty()) Logger2.log(3)
                    openUrlOrFallback(applicationContext, finalIntent?.data, shouldPublishNotifEvent)
                    return
                }
            }
            // Any other data URI, or "default_URI" when there is none, is resolved with no
            // metadata.
            val directDeepLink = finalIntent?.data ?: Uri.parse("default_URI")
            DeepLinkLogger.getInstance().log("last_deep_link $directDeepLink at : ${System.currentTimeMillis()}")
            viewModel.resolve(
                deepLinkHandler = rootDeepLinkHandler,
                uri = directDeepLink,
                metadataSource = null,
                isFromOutsideApp = shouldPublishNotifEvent,
            )
        }
    }

    /**
     * Subclass hook that may return null. handleDeepLink does not catch the declared
     * JSONException.
     */
    @Throws(JSONException::class)
    abstract fun resolveIntent(intent: Intent?): Intent?

    fun routeBranchData(
        referringParams: JSONObject?,
        shouldSendAnalyticsEvent: Boolean,
    ) {
        if (DebugFlags.flags.isNotEmpty()) Logger2.log(2)
        if (!deepLinkHandled.get()) {
            if (referringParams?.has("db_metadata") == true) {
                deepLinkHandled.set(true)
            }
            if (DebugFlags.flags.isNotEmpty()) Logger2.log(3)
            // Uses a built URI with scheme dbbranch and authority branchauthority, with the
            // session params as metadata.
            viewModel.resolve(
                deepLinkHandler = rootDeepLinkHandler,
                uri = Uri.Builder().scheme("dbbranch").authority("branchauthority").build(),
                metadataSource = referringParams,
                isFromOutsideApp = shouldSendAnalyticsEvent,
            )
        }
    }

    final override fun onStop() {
        // Clearing the flag lets the next start route session data again.
        deepLinkHandled.set(false)
        super.onStop()
    }

    /**
     * Forwards only when the intent is not marked as coming from inside the app, is an internal
     * link, and params contain db_metadata. The analytics flag is always true here.
     */
    private fun routeIncomingIntent(params: JSONObject?, intent: Intent?) {
        if (DebugFlags.flags.isNotEmpty()) Logger2.log(3)
        val fromOutside = intent?.getBooleanExtra("extra_from_external_deeplink", true) ?: true
        if (fromOutside) {
            val appCtx = applicationContext
            if (isInternalDeepLink(appCtx, intent) && params?.has("db_metadata") == true) {
                routeBranchData(params, true)
            }
        }
    }

    fun openUrlOrFallback(
        context: Context,
        uri: Uri?,
        fromExternal: Boolean,
    ) {
        // A missing uri or url parameter leaves url null, which leads to the "default_URI"
        // resolution below.
        var url: Uri? = uri?.getQueryParameter("url")?.let { Uri.parse(it) }
        if (DebugFlags.flags.isNotEmpty()) Logger2.log(3)

        // Branch links are marked to be fetched directly.
        if (url != null && branchSdkManager.isBranchLink(applicationContext, url)) {
            url = url.buildUpon().appendQueryParameter("forceDirectFetch", "true").build()
        }

        // isNetworkUrl accepts only http and https; anything else is resolved as "default_URI".
        if (url != null && URLUtil.isNetworkUrl(url.toString())) {
            // The view intent is limited to IntentFactory.packageName. If no activity in that
            // package matches, the URL is wrapped in one CustomTabDeepLinkData labelled "External
            // Link" and launched via IntentFactory.
            val customTabsIntent = Intent(Intent.ACTION_VIEW, url).setPackage(IntentFactory.packageName)
            val componentName = customTabsIntent.resolveActivity(context.packageManager)
            if (componentName != null) {
                startActivity(customTabsIntent)
                // When the matched class name equals localClassName, the method returns and this
                // activity is not finished; otherwise it falls through to finish.
                if (componentName.className != localClassName) {
                    if (DebugFlags.flags.isNotEmpty()) Logger2.log(3)
                } else {
                    return
                }
            } else {
                val deeplink = listOf(CustomTabDeepLinkData(url.toString(), "External Link"))
                startActivity(IntentFactory.createIntent(deeplink, this))
            }
            finish()
        } else {
            viewModel.resolve(
                deepLinkHandler = rootDeepLinkHandler,
                uri = Uri.parse("default_URI"),
                metadataSource = null,
                isFromOutsideApp = fromExternal,
            )
        }
    }

    /**
     * True if branchSdkManager.isBranchLink accepts the data URI. Otherwise true only if its
     * scheme and authority equal those built from two string resources. A null intent or null data
     * gives false.
     */
    fun isInternalDeepLink(
        context: Context,
        intent: Intent?,
    ): Boolean {
        var validSchemeAuthority =
            intent?.data?.let { branchSdkManager.isBranchLink(context, it) } ?: false
        if (!validSchemeAuthority) {
            val authority = Uri.Builder().scheme(context.getString(2131952127))
                .authority(context.getString(2131951688)).build()
            val data = intent?.data
            validSchemeAuthority =
                data != null && authority.authority == data.authority && authority.scheme == data.scheme
        }
        return validSchemeAuthority
    }
}

/*
 * Hosts the app's navigation host and, in onCreate, builds a view-model factory from the core
 * component, then builds the in-app update config from remote config and attaches the nav
 * controller. After that it starts watching connectivity and update status. The order matters:
 * viewModelFactory is read lazily the first time viewModel is accessed, which happens in
 * observeAppUpdateStatus, and appState must exist before the status observer calls setVisible.
 * Later, onNewIntent copies a navigation-source extra into the stored intent and sends "dbapp"
 * deep links through the same nav controller.
 */
package com.galvodor.reporter.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.R as NavigationUiR
import appupdate.Config
import appupdate.DestinationChangeListener
import appupdate.InAppUpdateViewModel
import appupdate.UpdateConfig
import appupdate.UpdateCallback
import appupdate.UpdateStatus
import app.base.Event
import app.screen.BaseActivity
import collectionfactories.MapFactory
import com.galvodor.reporter.R
import com.valbeto.libraries.core.basecomponent.BaseApplication
import com.google.android.material.snackbar.Snackbar
import com.valbeto.libraries.core.utils.ConnectionLiveData
import configkeys.ConfigKeys
import coremodule.CoreModule
import coreproviders.ProviderFactory
import dependentproviders.DependentProvider
import app.injection.IndexedProvider
import injection.MapProviderFactory
import moduleproviders.ModuleProvider
import network.SuccessResult
import notifications.NotificationPreferences
import remoteconfig.RemoteConfig
import startup.ObjectsKt
import updateproviders.CompositeProvider
import updateproviders.DelegateProvider
import updater.InAppUpdater
import updateui.MonthlyEarningBinding
import viewmodelfactories.InAppUpdateFactory
import viewmodelfactory.ViewModelFactories
import wrappedproviders.WrappedProvider

class MainActivity : BaseActivity() {
    lateinit var tracker: NotificationPreferences

    lateinit var navController: NavController

    /**
     * Assigned in injectDaggerComponent. The viewModels lambda reads it on the first access of
     * viewModel, so that access must come after injection or the lateinit read throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel: InAppUpdateViewModel by viewModels { viewModelFactory }

    /**
     * Created in setupAppUpdate with the update config attached. The status observer only toggles
     * its visibility.
     */
    lateinit var appState: MonthlyEarningBinding

    lateinit var deepLinkHandler: NotificationPreferences

    // The in-app update flow (appupdate/UpdateCallback) and its snackbars: the update's own and the
    // permission one that takes priority.
    lateinit var inAppUpdater: InAppUpdater
    var snackbar: Snackbar? = null
    var snackbarEvent: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        injectDaggerComponent()
        setupAppUpdate()
        setupNavController()
        observeConnection()
        observeAppUpdateStatus()
    }

    private fun injectDaggerComponent() {
        val coreComponent =
            (applicationContext as BaseApplication).getCoreComponent()

        // Wires the view-model factory from the core component's providers
        val coreModule = CoreModule(0)
        val coreProvider = ProviderFactory(coreComponent, 26)
        val delegateProvider = DelegateProvider(coreProvider, 3)
        val firstModuleProvider = ModuleProvider(coreModule, 23)
        val firstDependentProvider = DependentProvider(delegateProvider, firstModuleProvider, 23)
        val secondDependentProvider = DependentProvider(delegateProvider, firstModuleProvider, 24)
        val secondCoreProvider = ProviderFactory(coreComponent, 29)
        val wrappedProvider = WrappedProvider(secondCoreProvider, 2)
        val thirdCoreProvider = ProviderFactory(coreComponent, 28)
        val fourthCoreProvider = ProviderFactory(coreComponent, 27)
        val firstIndexedProvider = IndexedProvider(coreComponent, 0)
        val secondIndexedProvider = IndexedProvider(coreComponent, 1)
        val secondModuleProvider = ModuleProvider(coreModule, 24)
        val compositeProvider = CompositeProvider(
            wrappedProvider,
            thirdCoreProvider,
            fourthCoreProvider,
            firstIndexedProvider,
            secondIndexedProvider,
            secondModuleProvider
        )
        val viewModelProvider =
            InAppUpdateFactory(firstDependentProvider, secondDependentProvider, compositeProvider, 14)
        // The map is sized for one entry and gets exactly one, keyed by the InAppUpdateViewModel
        // class.
        val providerMap = MapFactory.newLinkedHashMap(1)
        providerMap[InAppUpdateViewModel::class.java] = viewModelProvider
        val mapProviderFactory = MapProviderFactory(providerMap)
        // The memoized result is cast to ViewModelProvider.Factory, so any other type fails here
        // with a ClassCastException during onCreate.
        viewModelFactory =
            ViewModelFactories.memoize(WrappedProvider(mapProviderFactory, 28)).get() as ViewModelProvider.Factory

        // Runs after the factory is wired and before the update and navigation setup that onCreate
        // calls next.
        ObjectsKt.initialize(coreComponent.getStartupDependency())
    }

    private fun setupAppUpdate() {
        // Both remote values are cast. TYPE_KEY must hold a String, and INTERVAL_KEY any Number,
        // which toLong truncates (2.9 becomes 2). A null or any other type makes the cast throw.
        val config = UpdateConfig(
            flexible = RemoteConfig.get(ConfigKeys.TYPE_KEY) as String,
            gracePeriod = (RemoteConfig.get(ConfigKeys.INTERVAL_KEY) as Number).toLong()
        )
        appState = MonthlyEarningBinding()
        appState.updateConfig = config
        // The updater gets its own Config built from the same two values, not the UpdateConfig
        // object itself.
        inAppUpdater = InAppUpdater(Config(config.flexible, config.gracePeriod))
    }

    private fun setupNavController() {
        // The cast requires the container to host a NavHostFragment. Its controller is the one
        // onNewIntent later navigates with.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostFragmentContainerView) as NavHostFragment
        navController = navHostFragment.navController
        navController.addOnDestinationChangedListener(DestinationChangeListener())
    }

    private fun observeAppUpdateStatus() {
        viewModel.status.observe(this) {
            // A null value gives a null content, so neither branch below runs.
            val content = it?.consume()
            // The stored display time starts the update flow it allows (UpdateCallback type 1).
            if (content is SuccessResult<*>) UpdateCallback(this, 1)(Event(content.data))
            // consume lets each status event act only once, so a re-delivered value after rotation
            // does not toggle visibility again; the display-time events on the same stream are
            // not statuses and pass by.
            (content as? UpdateStatus)?.let { appUpdateStatus: UpdateStatus ->
                when (appUpdateStatus) {
                    // Only Downloaded shows appState; every other status hides it.
                    UpdateStatus.Downloaded -> appState.setVisible(true)
                    else -> appState.setVisible(false)
                }
            }
        }
    }

    private fun observeConnection() {
        ConnectionLiveData(this).observe(this) {
            it?.let {
                // Null and true values do nothing, so a toast appears only for each false value
                // the connection LiveData emits.
                if (!it) showNetworkToast()
            }
        }
    }

    private fun showNetworkToast() {
        Toast.makeText(
            applicationContext, R.string.message_no_internet,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Falls back to an empty Intent when none is stored. Only the nav-source extra is copied
        // over, so the new intent's data and other extras never reach getIntent().
        val currentIntent = this.intent ?: Intent()
        intent.getStringExtra("extra_sub_internal_nav_source")?.let {
            currentIntent.putExtra("extra_sub_internal_nav_source", it)
        }
        setIntent(currentIntent)

        val isExternalDeepLink =
            intent.getBooleanExtra("extra_from_external_deeplink", false)

        val deepLink = intent.data
        // A null data Uri fails the scheme check. Links with the authority "noaction" are ignored
        // even under the "dbapp" scheme.
        if (deepLink?.scheme == "dbapp" && deepLink.authority != "noaction") {
            var startDestId = navController.graph as NavDestination
            // Descends through nested graphs to the leaf start destination, e.g. root graph → its
            // start graph → that graph's start fragment.
            while (startDestId is NavGraph) {
                startDestId = startDestId.findNode(startDestId.startDestinationId)!!
            }
            // For external links, or links the start destination itself handles, the stack is
            // popped back to the start destination, which is kept. singleTop then avoids stacking
            // a duplicate. Other links are pushed onto the current stack. Both paths get the
            // default navigation animations.
            val navOptions = if (isExternalDeepLink || startDestId.hasDeepLink(deepLink)) {
                NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(startDestId.id, false)
            } else {
                NavOptions.Builder()
            }.setEnterAnim(NavigationUiR.anim.nav_default_enter_anim)
                .setExitAnim(NavigationUiR.anim.nav_default_exit_anim)
                .setPopEnterAnim(NavigationUiR.anim.nav_default_pop_enter_anim)
                .setPopExitAnim(NavigationUiR.anim.nav_default_pop_exit_anim)
                .build()
            navController.navigate(deepLink, navOptions)
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

}

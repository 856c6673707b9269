/*
 * Hosts the login screen. onCreate builds a view model factory by passing the application's core
 * component through several module and provider objects into a map keyed by the LoginViewModel
 * class. The lazily created view model is then built from that factory. onViewCreated observes the
 * view model's screen state for the view's lifetime and turns any pending navigation result into a
 * LoginResult event. The factory must be assigned in onCreate before anything touches the view
 * model, because the viewModels delegate only calls its factory lambda on first access.
 */
package com.valbeto.knit.logincontroller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import appmodule.AppModule
import combinedprovider.CombinedProvider
import com.valbeto.knit.R
import com.valbeto.libraries.actions.data.knit.LoginControllerDeepLinkData
import com.valbeto.libraries.core.basecomponent.BaseApplication
import app.base.Event
import coremodule.CoreModule
import app.injection.IndexedProvider
import logging.Logger
import loginprovider.LoginFactoryProvider
import loginstate.LoginResult
import loginstate.LoginViewModel
import loginstate.ScreenStateObserver
import maps.Maps
import moduleprovider.ModuleProvider
import navigation.NavigationResults
import app.screen.BaseFragment
import viewmodelfactory.MapFactory
import viewmodelfactory.ViewModelFactories

internal class LoginControllerFragment : BaseFragment() {
    init {
        // Deep link data type handled by this screen
        LoginControllerDeepLinkData::class
    }

    /**
     * The factory lambda runs on first access, so viewModelFactory must be set by then; reading
     * the lateinit property earlier throws because it is not yet initialized.
     */
    private val viewModelLazy: LoginViewModel by viewModels { viewModelFactory }
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component =
            (requireContext().applicationContext as BaseApplication).coreComponent

        // Assembles the view model providers on top of the core component
        val coreModule = CoreModule(0)
        val appModule = AppModule(component, 6)
        val moduleProvider = ModuleProvider(coreModule, 2)
        val combinedProvider = CombinedProvider(appModule, moduleProvider, 22)
        val loginProvider = LoginFactoryProvider(combinedProvider)
        // The map holds a single entry, so the resulting factory only knows how to build
        // LoginViewModel.
        val providers = Maps.newLinkedHashMap<Class<*>, Any>(1)
        providers[LoginViewModel::class.java] = loginProvider
        val mapFactory = MapFactory(providers)
        viewModelFactory =
            ViewModelFactories.memoize(IndexedProvider(mapFactory, 28)).get() as ViewModelProvider.Factory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_knit_login_stub, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val observer = ScreenStateObserver(this, 0)
        viewModelLazy.screenState.observe(viewLifecycleOwner, observer)

        val result = NavigationResults.getNavigationResult(this) as Bundle?
        if (result != null) {
            // login result
            Logger.v { "Login navigation result: '${result["navigation_result_key"]}'" }
            // A value of "login_failed" posts LoginResult(false) and "login_success" posts
            // LoginResult(true); any other value, including a missing key, posts nothing.
            val responseAction = result["navigation_result_key"]
            if (responseAction == "login_failed") {
                viewModelLazy.mutableState.setValue(Event(LoginResult(false)))
            } else if (responseAction == "login_success") {
                viewModelLazy.mutableState.setValue(Event(LoginResult(true)))
            }
            // This runs for every non-null result, whether its value was recognised or not.
            NavigationResults.clearNavigationResult(this, result)
        }
    }
}

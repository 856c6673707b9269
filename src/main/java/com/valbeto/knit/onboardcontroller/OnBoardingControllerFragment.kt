/*
 * Hosts the onboarding screen and decides where it goes next. onCreate wires an
 * OnBoardingViewModel factory from the application's core component through module and provider
 * objects into a one-entry map keyed by the view model class. The view model is then created
 * lazily from that factory on first use. onViewCreated observes the screen state, then reads any
 * pending navigation result and maps its "navigation_result_key" value onto an
 * OnBoardingScreenState or a post-login event. If there is no result, or its value is not
 * recognised, it asks the view model to check the login status instead.
 */
package com.valbeto.knit.onboardcontroller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import appmodule.AppModule
import combinedprovider.CombinedProvider
import com.valbeto.knit.R
import com.valbeto.libraries.actions.data.knit.OnBoardingControllerDeeplinkData
import com.valbeto.libraries.core.basecomponent.BaseApplication
import app.base.Event
import coremodule.CoreModule
import app.injection.IndexedProvider
import logging.Logger
import loginstate.ScreenStateObserver
import maps.Maps
import moduleprovider.ModuleProvider
import navigation.NavigationResults
import onboardingstate.OnBoardingScreenState
import app.onboarding.OnBoardingViewModel
import onboardingstate.PostLoginDestination
import app.onboarding.ShowPostLoginScreen
import app.screen.BaseFragment
import viewmodelfactory.MapFactory
import viewmodelfactory.ViewModelFactories

internal class OnBoardingControllerFragment : BaseFragment() {
    init {
        // Deep link data type handled by this screen
        OnBoardingControllerDeeplinkData::class
    }

    /**
     * The delegate reads viewModelFactory only on first access, which happens in onViewCreated
     * after onCreate has assigned it.
     */
    private val viewModelLazy: OnBoardingViewModel by viewModels { viewModelFactory }
    internal val viewModel get() = viewModelLazy
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component =
            (requireContext().applicationContext as BaseApplication).coreComponent

        // Assembles the view model providers on top of the core component
        val coreModule = CoreModule(0)
        val appModule = AppModule(component, 7)
        val moduleProvider = ModuleProvider(coreModule, 4)
        val combinedProvider = CombinedProvider(appModule, moduleProvider, 22)
        val onBoardingProvider = IndexedProvider(combinedProvider, 5)
        val providers = Maps.newLinkedHashMap<Class<*>, Any>(1)
        providers[OnBoardingViewModel::class.java] = onBoardingProvider
        val mapFactory = MapFactory(providers)
        viewModelFactory =
            ViewModelFactories.memoize(IndexedProvider(mapFactory, 28)).get() as ViewModelProvider.Factory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_on_boarding_stub, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val observer = ScreenStateObserver(this, 1)
        viewModel.screenState.observe(viewLifecycleOwner, observer)
        val result = NavigationResults.getNavigationResult(this) as Bundle?
        if (result != null) {
            // login result
            Logger.v { "OnBoarding navigation result: '${result["navigation_result_key"]}'" }
            // Both "login_failed" and "finish_onBoarding" end in LoginSkipped, so the observer
            // cannot tell a failed login from a finished onboarding.
            when (result["navigation_result_key"]) {
                "navigate_to_login" -> viewModel.mutableScreenState.setValue(
                    Event(
                        OnBoardingScreenState.NavigateToLogin
                    ),
                )

                "login_failed" -> viewModel.mutableScreenState.setValue(
                    Event(
                        OnBoardingScreenState.LoginSkipped
                    ),
                )

                "login_success" -> {
                    viewModel.mutableScreenState.setValue(Event(ShowPostLoginScreen(PostLoginDestination.NEWS_FEED)))
                    // The bundle is emptied before it is stored, so the "result" entry on the
                    // current back stack entry carries no navigation key. The safe calls skip the
                    // store when there is no current entry or saved state handle.
                    result.clear()
                    findNavController().currentBackStackEntry?.savedStateHandle?.set(
                        "result",
                        result
                    )
                    // Restarting the hosting activity is the last step of a successful login,
                    // after the NEWS_FEED destination event has been posted and the emptied bundle
                    // stored.
                    requireActivity().recreate()
                }

                "finish_onBoarding" -> {
                    viewModel.mutableScreenState.setValue(Event(OnBoardingScreenState.LoginSkipped))
                }

                else -> {
                    // Any other value, including a missing key, falls back to the same login
                    // status check as the branch with no result.
                    Logger.d { "Checking login status" }
                    viewModel.checkLoginStatus()
                }
            }
        } else {
            Logger.d { "Checking login status" }
            viewModel.checkLoginStatus()
        }
        Logger.d { "onViewCreated" }

    }
}

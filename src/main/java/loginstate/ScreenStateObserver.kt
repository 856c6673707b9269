/*
 * Watches a controller's Event stream and turns each state not yet consumed into a navigation.
 * onChanged consumes the event, then chooses the login or onboarding handler by type. Each handler
 * maps the states it knows to deep links that DeeplinkEncoder builds and the fragment's
 * NavController follows; states a handler does not match are ignored.
 */
package loginstate

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.base.Event
import app.encoding.DeeplinkEncoder
import app.onboarding.NotificationPreferences
import app.onboarding.OnBoardingScreen
import app.onboarding.ReferralCallback
import app.onboarding.ShowPostLoginScreen
import app.onboarding.ShowPreLoginScreen
import com.valbeto.libraries.actions.data.DeepLinkableData
import com.valbeto.libraries.actions.data.features.FeedDeeplinkData
import com.valbeto.libraries.actions.data.features.LoginDeepLinkData
import com.valbeto.libraries.actions.data.features.OnBoardingDeeplinkData
import com.valbeto.libraries.actions.data.knit.LoginControllerDeepLinkData
import navigation.NavigationResults
import onboardingstate.OnBoardingScreenState

/**
 * Turns a controller's screen state into a navigation by deep link; type 0 is the login
 * controller, type 1 the onboarding controller. Each state is acted on once (see Event).
 */
class ScreenStateObserver(private val fragment: Fragment, private val type: Int) : Observer<Event<*>> {
    override fun onChanged(value: Event<*>) {
        // consume gives null once the state has been taken, so an event delivered again, such as
        // to a new observer, does not navigate twice.
        val state = value.consume() ?: return
        when (type) {
            0 -> loginScreen(state)
            // The cast throws ClassCastException if the onboarding controller emits anything that
            // is not an OnBoardingScreen.
            1 -> onBoardingScreen(state as OnBoardingScreen)
            else -> throw IllegalArgumentException("No screen states of type $type")
        }
    }

    /**
     * The login controller opens the phone number screen, and hands the login's outcome back to the
     * screen that opened it (the onboarding controller reads "login_success" / "login_failed").
     */
    private fun loginScreen(state: Any) {
        when (state) {
            LoginViewModel.OPEN_LOGIN -> navigate(LoginDeepLinkData())
            is LoginResult -> {
                // The result goes into the previous back stack entry, so it has to be set before
                // navigateUp pops this one.
                NavigationResults.setNavigationResult(
                    fragment,
                    bundleOf("navigation_result_key" to if (state.success) "login_success" else "login_failed"),
                )
                fragment.findNavController().navigateUp()
            }
        }
    }

    private fun onBoardingScreen(state: OnBoardingScreen) {
        when (state) {
            is ShowPreLoginScreen -> when (state.screen) {
                // Only LOGIN_TO_REPORT navigates; every other pre-login screen is ignored.
                NotificationPreferences.LOGIN_TO_REPORT -> navigate(OnBoardingDeeplinkData(SOURCE))
            }
            OnBoardingScreenState.NavigateToLogin -> navigate(LoginControllerDeepLinkData(SOURCE))
            // Without a login the app has nothing to show.
            OnBoardingScreenState.LoginSkipped -> fragment.requireActivity().finish()
            is ShowPostLoginScreen -> when (state.screen) {
                // The controller leaves the stack, so back from the feed leaves the app.
                ReferralCallback.NEWS_FEED -> navigate(FeedDeeplinkData(SOURCE), popController = true)
            }
        }
    }

    private fun navigate(data: DeepLinkableData<*>, popController: Boolean = false) {
        val navController = fragment.findNavController()
        // With popController, the current destination is popped inclusively, which takes the
        // controller off the stack. Otherwise, or when there is no current destination, options is
        // null and the stack stays as it is.
        val options = navController.currentDestination?.takeIf { popController }?.let {
            NavOptions.Builder().setPopUpTo(it.id, true).build()
        }
        // The NavController matches the encoded link's uri against the deep links in the nav
        // graph.
        navController.navigate(DeeplinkEncoder.encode(data).uri, options)
    }

    private companion object {
        /**
         * Sent as the source in every deep link that the onboarding handler opens.
         */
        const val SOURCE = "onBoardingController"
    }
}

package com.galvodor.reporter

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.base.Event
import app.onboarding.NotificationPreferences
import app.onboarding.OnBoardingViewModel
import app.onboarding.ReferralCallback
import app.onboarding.ShowPostLoginScreen
import app.onboarding.ShowPreLoginScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart

/**
 * J1: the app starts as the launcher starts it; the onboarding controller (the start destination)
 * reads the stored login state and asks for the screen it implies.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private fun requested(): Event<*>? {
        val controller = AppStart.start()
        val host = controller.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        val start = host.childFragmentManager.fragments.first()
        assertEquals("OnBoardingControllerFragment", start.javaClass.simpleName)
        val viewModel = ViewModelProvider(start.viewModelStore, ViewModelProvider.NewInstanceFactory())[OnBoardingViewModel::class.java]
        return viewModel.screenState.value
    }

    private fun handled(event: Event<*>) = event.apply { consume() }

    @Test
    fun signedOutAsksForTheLoginScreens() {
        assertEquals(handled(Event(ShowPreLoginScreen(NotificationPreferences.LOGIN_TO_REPORT))), requested())
    }

    @Test
    fun signedInAsksForTheFeed() {
        AppStart.signIn()
        assertEquals(handled(Event(ShowPostLoginScreen(ReferralCallback.NEWS_FEED))), requested())
    }
}

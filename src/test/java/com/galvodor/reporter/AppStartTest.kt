/*
 * Starts the app cold, once with a stored sign-in and once without, and checks which fragment
 * class the navigation host shows first.
 */
package com.galvodor.reporter

import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart

/**
 * The app starts as the launcher starts it; the onboarding controller (the start destination)
 * reads the stored login state and routes to the screen it implies.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private fun shown(): String {
        val controller = AppStart.start()
        // Finds the nav host among the activity's fragments; the first fragment of its child
        // manager is the screen it shows, compared by simple class name.
        val host = controller.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        return host.childFragmentManager.fragments.first().javaClass.simpleName
    }

    @Test
    fun signedOutShowsOnboarding() {
        assertEquals("OnBoardingFragment", shown())
    }

    @Test
    fun signedInShowsTheFeed() {
        AppStart.signIn()
        assertEquals("FeedFragment", shown())
    }
}

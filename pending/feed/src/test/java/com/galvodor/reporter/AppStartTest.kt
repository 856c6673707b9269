package com.galvodor.reporter

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart

/** J1: the app starts as the launcher starts it and the onboarding controller routes by login state. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun signedOutGoesToOnboarding() {
        val controller = AppStart.start()
        assertEquals("onBoardingFragment", AppStart.destination(controller))
    }

    @Test
    fun signedInGoesToTheFeed() {
        AppStart.signIn()
        val controller = AppStart.start()
        assertEquals("feedFragment", AppStart.destination(controller))
    }
}

/*
 * Checks that the onboarding view model picks the pre-login or post-login screen from whether a
 * reporter janber id is stored. The helper decide builds a fresh CoreComponent and, when given an
 * id, writes it into the login DataStore before anything reads it. It then gets the view model
 * through the same provider chain its fragment uses and asks it to check. The check finishes on
 * another dispatcher, so decide drains the main looper and polls the screen event until a value
 * appears or five seconds pass.
 */
package app.onboarding

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.di.CoreComponent
import app.login.data.LoginPreferenceStorage
import appmodule.AppModule
import app.injection.IndexedProvider
import combinedprovider.CombinedProvider
import coremodule.CoreModule
import kotlinx.coroutines.runBlocking
import moduleprovider.ModuleProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/**
 * The onboarding controller's decision, through the graph its fragment builds: the stored login
 * state ("login_pref", LoginPref_reporter_janber_id) picks the pre-login or post-login screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnBoardingDecisionTest {

    private fun decide(janberId: String?): OnBoardingScreen {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val component = CoreComponent(application)
        if (janberId != null) {
            val storage = component.loginPreferenceDataSource().loginPreferenceStorage
            runBlocking {
                // The edit is awaited before the view model exists, so the check reads the stored
                // id. With null nothing is written and the key stays absent.
                with(storage) { context.getDataStore }.edit { it[LoginPreferenceStorage.REPORTER_JANBER_ID] = janberId }
            }
        }
        val combined = CombinedProvider(AppModule(component, 7), ModuleProvider(CoreModule(0), 4), 22)
        val viewModel = IndexedProvider(combined, 5).get() as OnBoardingViewModel
        viewModel.checkLoginStatus()
        var state: OnBoardingScreen? = null
        // The check runs on the IO dispatcher and posts back on the main thread.
        val deadline = System.currentTimeMillis() + 5000
        while (state == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Reads the posted event through consume(). While no decision has arrived the value is
            // null, and the loop sleeps 20 ms before draining the looper again.
            state = viewModel.screenState.value?.consume()
            if (state == null) Thread.sleep(20)
        }
        // If nothing arrived before the deadline, state is still null and the !! throws, failing
        // the test.
        return state!!
    }

    @Test
    fun loggedOutGoesToOnboarding() {
        assertEquals(ShowPreLoginScreen(NotificationPreferences.LOGIN_TO_REPORT), decide(null))
    }

    @Test
    fun loggedInGoesToTheFeed() {
        assertEquals(ShowPostLoginScreen(ReferralCallback.NEWS_FEED), decide("J-1042"))
    }
}

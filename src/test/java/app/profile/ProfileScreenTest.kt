/*
 * Signs in on the test backend, cold-starts the main activity with the profile deep link, and
 * waits until the profile fragment has bound the reporter's name. It checks the name, the phone
 * and the visible team row. It then taps the primary action and confirms the dialog. Through the
 * app's core component, it checks that the device's auth token and the stored reporter id are both
 * cleared.
 */
package app.profile

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.galvodor.reporter.ui.MainActivity
import com.valbeto.features.profile.ui.ProfileFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppStart
import testing.BackendStandIn

/** From the app's start: the profile screen shows the stand-in's reporter; logout clears the session. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ProfileScreenTest {
    private val backend = BackendStandIn()

    @After
    fun stop() = backend.close()

    @Test
    fun profileShowsTheReporterAndLogoutClearsTheSession() {
        backend.signIn()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dbapp://profile/?source=Feed"))).setup()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            .childFragmentManager.primaryNavigationFragment as ProfileFragment
        // The profile arrives asynchronously; the null-safe chain also tolerates a binding or text
        // that is not there yet while polling.
        assertTrue(AppStart.waitFor { fragment.profileBinding?.txtName?.text?.isNotEmpty() == true })
        val details = fragment.profileBinding!!
        assertEquals("Asha V.", details.txtName.text.toString())
        assertEquals("9876543210", details.txtPhone.text.toString())
        // The stand-in's reporter leads a team: the team's row shows.
        assertEquals(View.VISIBLE, details.groupTeam.visibility)

        // Log out: asks first, then the server's logout, then the kept session is gone.
        fragment.webViewBinding!!.primaryActionText.performClick()
        // The dialog exists only after the primary action's click, and only its positive button
        // goes on to the logout.
        fragment.confirmDialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val core = AppStart.app.coreComponent
        assertTrue(AppStart.waitFor { core.deviceInfoProvider().authToken == null })
        // getReporterId is a suspend call, so runBlocking waits for the stored value, which must
        // be null once logout has finished.
        assertNull(runBlocking { core.loginPreferenceDataSource().getReporterId() })
    }
}

/*
 * Sets a system property before the activity starts and casts the manager it gets to Play's
 * FakeAppUpdateManager, then drives the update step by step. Each manager step is followed by
 * settle so the activity can react. First the confirmation dialog is shown. Then the snackbar
 * shows a downloading message with no action. Last it shows a ready message whose Install action
 * starts the install.
 */
package appupdate

import android.widget.TextView
import com.galvodor.reporter.ui.MainActivity
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import com.google.android.material.R as MaterialR

/**
 * The in-app update from the app's start, with remote config's defaults (flexible, once a day) and
 * Play's FakeAppUpdateManager in the Play Store's place: the install prompt shows once the update is
 * downloaded, not before, and installs it.
 */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {
    @After
    fun tearDown() {
        // Cleared after each test so the property does not carry into other tests in the same JVM.
        System.clearProperty("reporter.appupdate.fake")
    }

    @Test
    fun theInstallPromptShowsOnlyOnceTheUpdateIsDownloaded() {
        System.setProperty("reporter.appupdate.fake", "true")
        val play = (Y.V0_2.i(AppStart.app) as o7.f_2).manager as FakeAppUpdateManager
        // Offers an update with available version code 2.
        play.setUpdateAvailable(2)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()
        // Never offered before, so the update is offered now.
        assertTrue(play.isConfirmationDialogVisible)

        play.userAcceptsUpdate()
        play.downloadStarts()
        AppStart.settle()
        val bar = activity.snackbar!!.view
        assertEquals("Downloading Update...", bar.findViewById<TextView>(MaterialR.id.snackbar_text)!!.text.toString())
        // isShown is false while the action view is hidden, so no install is offered during the
        // download.
        assertFalse(bar.findViewById<TextView>(MaterialR.id.snackbar_action)!!.isShown)

        play.downloadCompletes()
        AppStart.settle()
        assertEquals("Update ready", bar.findViewById<TextView>(MaterialR.id.snackbar_text)!!.text.toString())
        val install = bar.findViewById<TextView>(MaterialR.id.snackbar_action)!!
        assertEquals("Install", install.text.toString())
        install.performClick()
        AppStart.settle()
        // The install splash turns visible only once the install is started, so this shows the
        // Install click reached the manager.
        assertTrue(play.isInstallSplashScreenVisible)
    }
}

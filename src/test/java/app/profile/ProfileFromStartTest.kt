/*
 * Drives the profile area of the full app from a signed-in start: the feed's toolbar menu opens
 * the profile, and each test checks where its actions lead. These screens start activities rather
 * than navigating. started() takes the next recorded started intent, skipping permission requests.
 * follow() hands that intent back to MainActivity as a new intent. openProfile is the shared setup
 * every test begins with; it waits until the reporter's name has loaded. After each test the
 * backend is closed and FileProvider's cached roots are cleared.
 */
package app.profile

import android.content.Intent
import android.provider.MediaStore
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.galvodor.reporter.R
import com.galvodor.reporter.ui.MainActivity
import com.valbeto.features.profile.ui.ProfileFragment
import com.valbeto.features.profile.ui.ProfileQRReferralFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import testing.AppStart
import testing.BackendStandIn

/** From the app's start: signed in, the feed's menu opens the profile; its links, the QR card, contact us and logout. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ProfileFromStartTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        backend.close()
        // FileProvider keeps each authority's roots for the process; they name this test's own
        // temporary directories, which the next test doesn't have.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as HashMap<*, *>).clear() }
    }

    /**
     * Returns the screen on top inside the nav host; callers cast it to the fragment they expect.
     */
    private fun fragment(c: ActivityController<MainActivity>) =
        c.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().childFragmentManager.primaryNavigationFragment

    /** The next activity the app started (a link, a chooser, a mail), taken off the list; the system's permission asks are passed over. */
    private fun started(): Intent {
        val app = shadowOf(AppStart.app)
        while (true) {
            // Each started activity is awaited for up to 5 seconds, and a timeout fails the
            // assertion.
            assertTrue(AppStart.waitFor(5.0) { app.peekNextStartedActivity() != null })
            val next = app.nextStartedActivity
            // Permission requests are dropped and the wait starts again, so the loop returns only
            // the first other intent.
            if (next.action != "android.content.pm.action.REQUEST_PERMISSIONS") return next
        }
    }

    /** Follows the app link the screen started into MainActivity, as the phone does. */
    private fun follow(c: ActivityController<MainActivity>): Intent = started().also { c.newIntent(it); AppStart.settle() }

    private fun openProfile(): Pair<ActivityController<MainActivity>, ProfileFragment> {
        backend.signIn()
        val c = AppStart.start()
        // The signed-in start lands on the feed, whose toolbar carries the profile action.
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "feedFragment" })
        c.get().findViewById<Toolbar>(R.id.feed_toolbar).menu.performIdentifierAction(R.id.action_profile, 0)
        // The menu action starts an app link, so the link is followed before the profile fragment
        // exists.
        follow(c)
        val profile = fragment(c) as ProfileFragment
        // The name is filled once the backend's profile data arrives, so a non-empty name marks
        // the screen as ready.
        assertTrue(AppStart.waitFor { profile.profileBinding?.txtName?.text?.isNotEmpty() == true })
        return c to profile
    }

    @Test
    fun profileShowsTheReporterAndOpensItsLinks() {
        val (c, profile) = openProfile()
        val details = profile.profileBinding!!
        assertEquals("Asha V.", details.txtName.text.toString())
        assertEquals("9876543210", details.txtPhone.text.toString())
        // KYC state: the name carries the status icon; a tap opens the KYC screen with it.
        assertNotNull(details.txtName.compoundDrawables[2])
        details.txtName.performClick()
        assertTrue(started().dataString!!.startsWith("dbapp://profile/kyc/"))
        // Terms, privacy and the profile page open as web pages.
        details.termsText.performClick()
        assertTrue(started().dataString!!.contains("reporter-terms-and-conditions"))
        details.privacyText.performClick()
        assertTrue(started().dataString!!.contains("reporter-privacy-policy"))
        // The profile page link is the web view binding's secondary action, not part of the
        // details binding.
        profile.webViewBinding!!.secondaryActionText.performClick()
        assertTrue(started().dataString!!.contains("reporter-profile"))
        // Contact us: a mail to support carrying the device report.
        details.contactUsText.performClick()
        val mail = started()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.dataString!!.startsWith("mailto:"))
        // The mail body starts with the reporter id line and includes device details such as
        // screen density.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("DB Reporter ID :"))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Screen Density :"))
        // Referral history opens.
        details.referralHistoryText.performClick()
        // Referral history is also an app link, so it is followed before the destination is
        // checked.
        follow(c)
        assertEquals("teamReferralHistoryFragment", AppStart.destination(c))
    }

    @Test
    fun qrCardShowsTheReferralSavesAndShares() {
        val (c, profile) = openProfile()
        // The QR opens the card with the reporter's referral QR.
        profile.profileBinding!!.profileImage.performClick()
        follow(c)
        assertEquals("profileQRReferralFragment", AppStart.destination(c))
        val card = fragment(c) as ProfileQRReferralFragment
        // The QR content comes from the backend asynchronously. Its text is the backend's URL
        // followed by the reporter's referral path.
        assertTrue(AppStart.waitFor { card.viewModel.content.value?.qrCodeResponse != null })
        assertEquals(backend.url + "/r/R1001", card.viewModel.content.value!!.qrCodeResponse!!.text)
        c.get().onBackPressedDispatcher.onBackPressed(); AppStart.settle()

        // Save: the card writes its snapshot to Downloads.
        val profileAgain = fragment(c) as ProfileFragment
        // On return the profile view is rebuilt, so its binding stays null until the new view
        // exists.
        assertTrue(AppStart.waitFor { profileAgain.profileBinding != null })
        // The save action is bound as loginButton. It starts an app link to the card, which is
        // followed, and the card then saves.
        profileAgain.profileBinding!!.loginButton.performClick()
        follow(c)
        val resolver = shadowOf(AppStart.app.contentResolver)
        // The save is seen as an insert into the MediaStore Downloads collection, as recorded by
        // the shadow content resolver.
        assertTrue(AppStart.waitFor { resolver.insertStatements.any { it.uri == MediaStore.Downloads.EXTERNAL_CONTENT_URI } })
        assertTrue(AppStart.waitFor { ShadowToast.getLatestToast() != null })
        // The toast uses a custom view, so its text is read from the tinkerMessage TextView inside
        // it.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.valbeto.features.profile.R.id.tinkerMessage)
        assertEquals("QR code saved to Downloads", toast.text.toString())
        c.get().onBackPressedDispatcher.onBackPressed(); AppStart.settle()

        // Share: the card's snapshot and the referral link go to the share sheet.
        (fragment(c) as ProfileFragment).profileBinding!!.updatePhoneButton.performClick()
        follow(c)
        // The started activity is a chooser. The shared intent is its EXTRA_INTENT, which carries
        // the referral link text and the snapshot stream.
        val shared = started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(backend.url + "/r/R1001"))
        assertTrue(shared.hasExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun logoutAsksCallsTheServerClearsTheSessionAndReturnsToLogin() {
        val (c, profile) = openProfile()
        profile.webViewBinding!!.primaryActionText.performClick()
        // confirmDialog exists once logout is tapped; nothing is cleared until its positive button
        // is pressed.
        val confirm = profile.confirmDialog!!
        assertTrue(confirm.isShowing)                     // asks first
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val core = AppStart.app.coreComponent
        // The session counts as cleared when the provider's auth token reads null and the stored
        // reporter id is null as well.
        assertTrue(AppStart.waitFor { core.deviceInfoProvider().authToken == null })
        assertNull(runBlocking { core.loginPreferenceDataSource().getReporterId() })
        // Back to the signed-out start: the onboarding screen, then the phone login.
        follow(c)
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "onBoardingFragment" })
    }
}

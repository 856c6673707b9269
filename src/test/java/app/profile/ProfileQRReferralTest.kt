/*
 * Cold-starts the main activity with a QR-referral deep link against a BackendStandIn that each
 * test opens and closes, then inspects the referral card. The signed-in test reads the card's
 * reporter and location text and waits for the view model's QR response. It checks that the
 * response's text ends in the backend's referral path and that its image file is non-empty, then
 * takes the chooser that share=true makes the fragment start. The test without signIn expects the
 * error state with a visible retry button and the card hidden. Both tests find the fragment as the
 * primary navigation fragment of the first NavHostFragment.
 */
package app.profile

import android.content.Intent
import android.net.Uri
import com.galvodor.reporter.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import android.view.View
import com.valbeto.features.profile.R
import androidx.navigation.fragment.NavHostFragment
import com.valbeto.features.profile.ui.ProfileQRReferralFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.AppStart
import testing.BackendStandIn

/** The QR referral card from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ProfileQRReferralTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own backend, and the
     * After method closes it.
     */
    private val backend = BackendStandIn()

    @After
    fun stop() = backend.close()

    @Test
    fun cardShowsTheReportersQrAndSharesIt() {
        // The session is placed before the activity starts; the second test skips this call and so
        // gets the error state.
        backend.signIn()
        val controller = startWith("dbapp://profile/qr/referral?source=Profile&share=true&download=false")
        AppStart.settle(3.0)
        assertEquals("profileQRReferralFragment", AppStart.destination(controller))
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            .childFragmentManager.primaryNavigationFragment as ProfileQRReferralFragment
        val card = fragment.cardBinding!!
        assertEquals("Asha V.", card.reporter.text.toString())
        // The stand-in's articles of this reporter are in two places of one state.
        assertEquals("State: Madhya Pradesh", card.location.text.toString())
        // The QR code arrives after the card text, so the test polls until the view model's
        // content carries a response instead of asserting at once.
        assertTrue(AppStart.waitFor { fragment.viewModel.content.value?.qrCodeResponse != null })
        val qr = fragment.viewModel.content.value!!.qrCodeResponse!!
        assertEquals(backend.url + "/r/R1001", qr.text)
        assertTrue(File(qr.file!!).length() > 0)
        // The card's snapshot goes to the share sheet with the referral link.
        assertTrue(AppStart.waitFor { shadowOf(fragment.requireActivity().application).peekNextStartedActivity() != null })
        val chooser = shadowOf(fragment.requireActivity().application).nextStartedActivity
        // The chooser wraps the actual send intent in EXTRA_INTENT, and the link text and the
        // snapshot stream are read from that inner intent.
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(backend.url + "/r/R1001"))
        assertTrue(shared.hasExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun withoutASessionTheCardStaysHiddenAndRetryIsOffered() {
        // With share=false no chooser is started, and without signIn the fragment's load has no
        // session to use.
        val controller = startWith("dbapp://profile/qr/referral?source=Profile&share=false&download=false")
        AppStart.settle(2.0)
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            .childFragmentManager.primaryNavigationFragment as ProfileQRReferralFragment
        val state = fragment.stateHolder!!
        assertEquals(fragment.getString(R.string.unknown_error_message), state.message.text.toString())
        assertEquals(View.VISIBLE, state.button.visibility)
        // The card is GONE, not just empty, while the message and retry button are shown.
        assertEquals(View.GONE, fragment.cardBinding!!.card.visibility)
    }

    /**
     * The app started by a tap on the link (a cold start with the link as its intent), as AppStart
     * starts it otherwise; the link's screen is the one made, the start screen waits on the back stack.
     */
    private fun startWith(link: String): ActivityController<MainActivity> {
        // Installs a default handler that rethrows uncaught exceptions from any thread that has no
        // handler of its own.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        // setup() runs create, start, post-create, resume and visible, so the deep link is handled
        // and its fragment exists before this returns.
        return Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
    }
}

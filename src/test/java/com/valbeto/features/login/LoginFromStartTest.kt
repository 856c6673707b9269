package com.valbeto.features.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.galvodor.reporter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppStart
import testing.BackendStandIn
import testing.FakeAndroidKeyStore

/** From the app's start: onboarding, the phone number (a short one refused), the OTP, the feed. */
@RunWith(RobolectricTestRunner::class)
class LoginFromStartTest {
    @Test
    fun continuePhoneAndOtpLeadToTheFeed() = BackendStandIn().use { backend ->
        FakeAndroidKeyStore.install()
        val c = AppStart.start()
        assertEquals("onBoardingFragment", AppStart.destination(c))
        c.get().findViewById<View>(R.id.btn_onboard_continue).performClick()
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "loginFragment" })
        val phone = c.get().findViewById<EditText>(R.id.et_phone)
        phone.setText("98765")                      // too short: refused, no OTP screen asked for
        c.get().findViewById<View>(R.id.btn_login).performClick(); AppStart.settle()
        // nextStartedActivity is null when the login click started nothing, which is how the
        // refusal of the five digits shows.
        assertNull(shadowOf(AppStart.app).nextStartedActivity)
        phone.setText("9876543210")
        c.get().findViewById<View>(R.id.btn_login).performClick()
        // peek only looks and leaves the intent queued; the next line takes it off the queue.
        assertTrue(AppStart.waitFor { shadowOf(AppStart.app).peekNextStartedActivity() != null })
        val link: Intent = shadowOf(AppStart.app).nextStartedActivity
        assertEquals("otpverification", link.data!!.host)
        c.newIntent(link); AppStart.settle()         // MainActivity handles its own dbapp:// link
        assertEquals("otpVerificationFragment", AppStart.destination(c))
        val otp = backend.otp(link.data!!.getQueryParameter("otpId")!!.toLong())
        c.get().findViewById<EditText>(R.id.otp_view).setText(otp)
        c.get().findViewById<View>(R.id.btn_verify_otp).performClick()
        // otp_verified -> login_success -> the controller recreates the activity signed in -> feed
        assertTrue(AppStart.waitFor(20.0) { AppStart.destination(c) == "feedFragment" })
    }
}

/*
 * Starts the app signed in against a BackendStandIn and fills the KYC form as a user would, with
 * photos served by the Gallery provider and the shadow content resolver. Picking a photo goes
 * through the activity-for-result request that pick() answers. Each photo's bytes are read from
 * the resolver, so a URI with no registered stream fails its upload. What the backend stores is
 * read back through its KYC endpoint, which shows that a refused form sent nothing and that a
 * valid one arrived.
 */
package com.valbeto.features.kyc

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import java.io.ByteArrayInputStream
import androidx.datastore.preferences.core.edit
import app.login.data.SetNamePrefAction
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import com.galvodor.reporter.ui.MainActivity
import testing.AppStart
import testing.BackendStandIn

/** KYC: signed in, the KYC link opens the form; details typed, PAN card and cheque photos picked; a bad name is refused, then all is submitted to the stand-in; reopened, it shows the pending status. */
@RunWith(RobolectricTestRunner::class)
class KycFromStartTest {

    /** The gallery the photo picker returns from: names its files' type; the bytes come from the resolver. */
    class Gallery : ContentProvider() {
        /**
         * onCreate returns true so the provider loads; the other operations do nothing and return
         * null or 0.
         */
        override fun onCreate() = true
        /**
         * Every URI it serves is reported as image/jpeg.
         */
        override fun getType(uri: Uri) = "image/jpeg"
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun detailsAndPhotosAreSubmittedToTheBackend() = BackendStandIn().use { backend ->
        val token = backend.signIn()                     // the seeded reporter, KYC not submitted
        // Registered under test.gallery, the authority of the photo URIs below.
        Robolectric.setupContentProvider(Gallery::class.java, "test.gallery")
        for (name in listOf("pan.jpg", "cheque.jpg")) {
            // The resolver returns these bytes for the URI: 512 bytes counting 0 to 127, then -128
            // to -1, and that sequence twice.
            shadowOf(AppStart.app.contentResolver).registerInputStreamSupplier(Uri.parse("content://test.gallery/$name")) {
                ByteArrayInputStream(ByteArray(512) { it.toByte() })
            }
        }
        val c = AppStart.start()
        AppStart.open(c, "dbapp://profile/kyc/?source=test")
        assertEquals("kycFragment", AppStart.destination(c))
        val panCard = c.get().findViewById<View>(R.id.layout_id_pan_card)
        // Waits until the PAN card's upload control has a click listener before any picking
        // starts.
        assertTrue(AppStart.waitFor { panCard.findViewById<View>(R.id.iv_kyc_doc_upload).hasOnClickListeners() })

        c.get().findViewById<EditText>(R.id.et_kyc_account_number).setText("123456789012")
        c.get().findViewById<EditText>(R.id.et_kyc_ifsc_code).setText("HDFC0001234")
        val holder = c.get().findViewById<EditText>(R.id.et_kyc_account_holder)
        holder.setText("Ravi2")                           // a digit in the name: refused before any call
        c.get().findViewById<EditText>(R.id.et_kyc_pan_number).setText("ABCDE1234F")
        pick(c, R.id.layout_id_pan_card, "content://test.gallery/pan.jpg")
        pick(c, R.id.layout_cancelled_cheque, "content://test.gallery/cheque.jpg")
        val submit = c.get().findViewById<View>(R.id.btn_kyc_submit)
        assertTrue(AppStart.waitFor { submit.isEnabled })  // both photos uploaded, every field filled
        submit.performClick(); AppStart.settle()
        // The mandatory-fields toast and the focus on the holder field show that the name was
        // refused.
        assertEquals(c.get().getString(R.string.validation_kyc_mandatory_fields), ShadowToast.getTextOfLatestToast())
        assertTrue(holder.hasFocus())
        // Still NOT_SUBMITTED, so the refused form reached nothing on the backend.
        assertEquals("NOT_SUBMITTED", backend.call("GET", "/api/1.0/reporter/kyc", token = token)
            .getJSONObject("data").getJSONObject("kyc").getString("status"))
        holder.setText("Ravi Kumar")
        submit.performClick()

        // Polls the backend until the submission lands.
        assertTrue(AppStart.waitFor {
            backend.call("GET", "/api/1.0/reporter/kyc", token = token)
                .getJSONObject("data").getJSONObject("kyc").getString("status") == "PENDING_VERIFICATION"
        })
        val sent = backend.call("GET", "/api/1.0/reporter/kyc", token = token).getJSONObject("data")
        // The PAN card is the first document sent.
        assertEquals("PAN_CARD", sent.getJSONArray("docs").getJSONObject(0).getString("document"))
        assertEquals("ABCDE1234F", sent.getJSONObject("accountDetails").getString("panNumber"))

        // The success dialog's Done leaves the screen; opened again, it shows the new status, the form locked.
        val nav = c.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        val kyc = nav.childFragmentManager.primaryNavigationFragment!!
        // The success dialog is a child fragment of the KYC screen, so this waits until that
        // manager holds a fragment.
        assertTrue(AppStart.waitFor { kyc.childFragmentManager.fragments.isNotEmpty() })  // the success dialog
        // single() throws unless the dialog is the only child fragment.
        val dialog = kyc.childFragmentManager.fragments.single() as DialogFragment
        dialog.requireView().findViewById<View>(R.id.btn_kyc_success_done).performClick(); AppStart.settle()
        assertEquals("feedFragment", AppStart.destination(c))
        AppStart.open(c, "dbapp://profile/kyc/?source=test")
        val pending = c.get().getString(R.string.kyc_pending_verfication)
        // Lambdas, so each read finds the reopened KYC screen, which is a new fragment and not the
        // first one.
        val screen = { nav.childFragmentManager.primaryNavigationFragment?.view }
        val title = { screen()?.findViewById<TextView>(R.id.tv_kyc_status_title)?.text?.toString() }
        // The failure message gives the destination and the title seen.
        assertTrue("${AppStart.destination(c)}: ${title()}", AppStart.waitFor { title() == pending })
        // Submit is gone on a pending form.
        assertEquals(View.GONE, screen()!!.findViewById<View>(R.id.btn_kyc_submit).visibility)
    }

    /**
     * From the feed's KYC card: a photo that can't be read fails with a retry, which sends it once it
     * can; a bad PAN, account number or IFSC code gets the code's message, its field focused, and
     * nothing reaches the stand-in.
     */
    @Test
    fun fromTheFeedAFailedPhotoIsRetriedAndBadDetailsAreRefused() = BackendStandIn().use { backend ->
        val token = backend.signIn()
        Robolectric.setupContentProvider(Gallery::class.java, "test.gallery")
        val resolver = shadowOf(AppStart.app.contentResolver)
        // Only the PAN photo is readable at first; cheque.jpg gets no stream until later, so its
        // upload fails.
        resolver.registerInputStreamSupplier(Uri.parse("content://test.gallery/pan.jpg")) { ByteArrayInputStream(ByteArray(64)) }
        // The feed shows the KYC state an earlier load stored (the stand-in's reporter: not submitted)
        // once it knows the reporter, name and channel included, as the login stores them.
        runBlocking {
            // Stores a channel id here and then the name in the login DataStore through
            // SetNamePrefAction, the state a login leaves behind.
            app.onboarding.OnBoardingLocalDataSource(AppStart.app.coreComponent.encryptedStorage()).saveChannelId("ch-1")
            val login = AppStart.app.coreComponent.loginPreferenceDataSource().loginPreferenceStorage
            // getDataStore is reached inside with(login), from the scope of the login storage.
            with(login) { context.getDataStore }.edit { SetNamePrefAction("Ravi Kumar").invoke(it) }
        }
        // The stored NOT_SUBMITTED status is what makes the feed show the KYC banner.
        kyc.KycStatusLocalDataSource(AppStart.app).saveKycStatus("NOT_SUBMITTED")
        val c = AppStart.start()
        assertEquals("feedFragment", AppStart.destination(c))
        val banner = c.get().findViewById<View>(com.valbeto.features.feed.R.id.feed_kyc_banner)
        assertTrue(AppStart.waitFor { banner.isShown })
        c.get().findViewById<View>(com.valbeto.features.feed.R.id.feed_detail_card).performClick()
        // The card's started link is handed to MainActivity, which opens KYC.
        c.newIntent(shadowOf(AppStart.app).nextStartedActivity); AppStart.settle()
        assertEquals("kycFragment", AppStart.destination(c))
        val panCard = c.get().findViewById<View>(R.id.layout_id_pan_card)
        assertTrue(AppStart.waitFor { panCard.findViewById<View>(R.id.iv_kyc_doc_upload).hasOnClickListeners() })

        val pan = c.get().findViewById<EditText>(R.id.et_kyc_pan_number)
        val account = c.get().findViewById<EditText>(R.id.et_kyc_account_number)
        val ifsc = c.get().findViewById<EditText>(R.id.et_kyc_ifsc_code)
        // Each value is invalid: a hyphen in the PAN and in the account number, and a space in the
        // IFSC code.
        pan.setText("ABCDE-1234F"); account.setText("12-34"); ifsc.setText("HDFC 0001")
        c.get().findViewById<EditText>(R.id.et_kyc_account_holder).setText("Ravi Kumar")
        pick(c, R.id.layout_id_pan_card, "content://test.gallery/pan.jpg")
        pick(c, R.id.layout_cancelled_cheque, "content://test.gallery/cheque.jpg")   // nothing to read yet
        val cheque = c.get().findViewById<View>(R.id.layout_cancelled_cheque)
        val retry = cheque.findViewById<View>(R.id.btn_kyc_doc_retry)
        assertTrue(AppStart.waitFor { retry.visibility == View.VISIBLE })
        // The failed cheque shows retry with its progress bar hidden, while the PAN card, which
        // was read, shows no retry.
        assertEquals(View.GONE, cheque.findViewById<View>(R.id.pb_kyc_doc_upload).visibility)
        assertEquals(View.GONE, panCard.findViewById<View>(R.id.btn_kyc_doc_retry).visibility)
        val submit = c.get().findViewById<View>(R.id.btn_kyc_submit)
        // Submit stays disabled while the cheque is not uploaded.
        assertTrue(!submit.isEnabled)
        // The stream is registered before the retry tap, so the retried read succeeds.
        resolver.registerInputStreamSupplier(Uri.parse("content://test.gallery/cheque.jpg")) { ByteArrayInputStream(ByteArray(64)) }
        retry.performClick()
        assertTrue(AppStart.waitFor { submit.isEnabled && retry.visibility == View.GONE })

        val refused = c.get().getString(R.string.validation_kyc_mandatory_fields)
        // Each round fixes one more field. First all three are bad and PAN gets focus, then only
        // account and IFSC are bad, then only IFSC; each time the first bad field in that order is
        // focused.
        for ((bad, values) in listOf(
            pan to listOf("ABCDE-1234F", "12-34", "HDFC 0001"),
            account to listOf("ABCDE1234F", "12-34", "HDFC 0001"),
            ifsc to listOf("ABCDE1234F", "123456789012", "HDFC 0001"),
        )) {
            pan.setText(values[0]); account.setText(values[1]); ifsc.setText(values[2])
            // Cleared so the toast read belongs to this round, not to an earlier one.
            ShadowToast.reset()
            submit.performClick(); AppStart.settle()
            assertEquals(refused, ShadowToast.getTextOfLatestToast())
            assertTrue(bad.hasFocus())
        }
        // After all three refusals the backend still holds NOT_SUBMITTED.
        assertEquals("NOT_SUBMITTED", backend.call("GET", "/api/1.0/reporter/kyc", token = token)
            .getJSONObject("data").getJSONObject("kyc").getString("status"))
    }

    /** Taps a document card's upload and returns the photo from the system picker. */
    private fun pick(c: ActivityController<MainActivity>, cardId: Int, uri: String) {
        // The upload tap starts an activity for result.
        c.get().findViewById<View>(cardId).findViewById<View>(R.id.iv_kyc_doc_upload).performClick()
        val shadow = shadowOf(c.get())
        val request = shadow.nextStartedActivityForResult
        // receiveResult uses the request's own intent, so the result, carrying the picked URI,
        // goes back to the code that asked for it.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(uri)))
        AppStart.settle()
    }
}

/*
 * Builds PayoutViewModel through PayoutComponent's factory while the app is signed in against a
 * local HttpServer. The server answers one payout path with a JSON payout and every other path
 * with a 404 failure body. The tests wait for payoutLiveData to reach a success or an exception
 * result, then check the mapped PayoutModel and the e-mail built from it.
 */
package app.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.payouts.PayoutModel
import com.sun.net.httpserver.HttpServer
import com.valbeto.features.wallet.ui.payout.PayoutComponent
import com.valbeto.libraries.actions.data.features.PayoutDeeplinkData
import kotlinx.coroutines.launch
import network.ExceptionResult
import network.SuccessResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.signInAgainst
import testing.stopSignedIn
import testing.localServer
import testing.AppStart

/**
 * The payout screen's view model as its graph builds it: the signed-in reporter's payout
 * breakdown from the server, the payout e-mail with the device report and the payout month, and
 * a payout the server does not know.
 */
@RunWith(RobolectricTestRunner::class)
class PayoutViewModelTest {
    /**
     * Started in setUp and stopped after every test.
     */
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        // Only payout 7001 of reporter r-1 succeeds; any other id gets the 404 body.
        server = localServer { exchange ->
            when (exchange.requestURI.path) {
                "/api/1.0/wallet/r-1/payout/7001" -> 200 to PAYOUT
                else -> 404 to """{"status":"failure","message":{},"data":{"code":"not_found"}}"""
            }
        }
        // The reporter id given here must match the "r-1" segment of the path above.
        signInAgainst(server, "r-1", "tok-1")
    }

    @After
    fun tearDown() {
        stopSignedIn(server)
    }

    /**
     * A fresh ViewModelStore makes each call build a new view model. The deeplink data gives it
     * the payout id and the month.
     */
    private fun viewModel(payoutId: String): PayoutViewModel {
        val link = PayoutDeeplinkData(payoutId = payoutId, payoutMonth = "November 2026")
        return ViewModelProvider(ViewModelStore(), PayoutComponent(AppStart.app.coreComponent, link).viewModelProviderFactory())
            .get(PayoutViewModel::class.java)
    }

    @Test
    fun thePayoutsBreakdownLoadsAndItsEmailCarriesTheReportAndMonth() {
        val model = viewModel("7001")
        // Loading runs asynchronously, so waitFor polls until the result arrives.
        assertTrue(AppStart.waitFor { model.payoutLiveData.value is SuccessResult<*> })
        val payout = (model.payoutLiveData.value as SuccessResult<*>).data as PayoutModel
        // taxPercentage is a JSON number and is compared as its string form. reimbursments must
        // hold exactly one entry.
        assertEquals(listOf("185.50", "20.00", "10", "PETROL"), listOf(payout.payoutAmount, payout.taxAmount, payout.taxPercentage.toString(), payout.reimbursment.single().type))
        assertEquals(3, payout.verifiedVideoNews.count)

        model.viewModelScope.launch { SendPayoutEmailLambda(model, "help@example.com")() }
        assertTrue(AppStart.waitFor { model.emailLiveData.value != null })
        // The e-mail arrives as an event whose content is taken once with consume().
        val email = model.emailLiveData.value!!.consume()!!
        assertEquals("help@example.com", email.email)
        // Passing the body as the assertion message shows the whole text if the check fails.
        assertTrue(email.body, email.body.contains("App Version") && email.body.endsWith("Payout Month : November 2026 \n"))
    }

    @Test
    fun anUnknownPayoutEndsInTheFailure() {
        // Id 9 is unknown to the server, so its 404 ends in an ExceptionResult.
        val model = viewModel("9")
        assertTrue(AppStart.waitFor { model.payoutLiveData.value is ExceptionResult })
    }

    private companion object {
        /**
         * Amounts are JSON strings and taxPercentage is a number. The breakdown sits under
         * payoutDetail.
         */
        const val PAYOUT = """{"status":"success","message":{},"data":{"payoutId":7001,"payoutStatus":"SUCCESS","currency":"INR",
            "startDate":"2026-11-01T00:00:00","endDate":"2026-11-30T23:59:59","payoutDate":"2026-12-03T10:00:00","payoutType":"BASE",
            "payoutDetail":{"verifiedVideoNews":{"count":3,"amount":"150.00"},"verifiedImageNews":{"count":2,"amount":"40.00"},
            "bonus":"15.00","totalEarnings":"205.50","taxPercentage":10,"taxAmount":"20.00","payoutAmount":"185.50",
            "creditAdjustment":"0.00","debitAdjustment":"0.00","reimbursments":[{"type":"PETROL","amount":"0.50"}]}}}"""
    }
}

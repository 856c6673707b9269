/*
 * Drives AppDeepLinkActivity with incoming links and follows the intent it hands on into a running
 * MainActivity, checking the destination and its arguments. One BackendStandIn serves the whole
 * class and answers the link resolution and Branch requests. Each test installs
 * FakeAndroidKeyStore, signs in and starts MainActivity before opening links, so a signed-in
 * screen is there to receive them.
 */
package com.galvodor.reporter.ui

import android.content.Intent
import android.net.Uri

import androidx.navigation.fragment.NavHostFragment
import com.galvodor.reporter.R
import com.valbeto.library.web.ui.WebViewFallbackActivity
import io.branch.referral.Branch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppStart
import testing.BackendStandIn
import testing.FakeAndroidKeyStore
import testing.branchOverHttp

/** From the app's start: links from outside go through the deep-link activity to their screens. */
@RunWith(RobolectricTestRunner::class)
class AppDeepLinkActivityTest {
    companion object {
        private lateinit var backend: BackendStandIn
        private lateinit var linkScheme: String

        /**
         * Reads the baseUrisByType map reflectively through the companion's static field. The part
         * of its "feed" entry before "://" is the scheme the backend answers in.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The stand-in answers in the scheme of the app's base-uri links (DeepLinkBaseUriTypes).
            @Suppress("UNCHECKED_CAST")
            linkScheme = (Class.forName("com.valbeto.libraries.deeplink.core.resolver.parser.DeepLinkBaseUriTypes\$Companion")
                .getField("baseUrisByType").get(null) as Map<String, String>).getValue("feed").substringBefore("://")
            // The scheme reaches the backend as a -D system property.
            backend = BackendStandIn(listOf("-DappLinkScheme=$linkScheme"))
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.close()
        }
    }

    /** Opens the link in the deep-link activity and returns the app link it hands to MainActivity. */
    private fun throughDeepLinkActivity(link: String): Intent {
        // setup() runs the activity through create, start and resume, with the link as its
        // ACTION_VIEW data.
        val c = Robolectric.buildActivity(AppDeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        // The activity finishes once it has handed the link on; the link is the failure message.
        assertTrue(link, AppStart.waitFor { c.get().isFinishing })
        // nextStartedActivity takes the intent off the queue, so each call sees only the intent
        // its own link produced.
        return shadowOf(c.get()).nextStartedActivity
    }

    @Test
    fun appAndWebLinksReachTheirScreens() {
        FakeAndroidKeyStore.install()
        AppStart.signIn("r-1")
        val main = AppStart.start()

        val history = throughDeepLinkActivity("dbapp://wallet/transaction/?referrerName=test")
        assertEquals("dbapp://wallet/transaction/?referrerName=test", history.data.toString())
        // The hand-off is addressed to the app's own package.
        assertEquals(main.get().packageName, history.`package`)
        // newIntent delivers the link to the activity that is already running, and settle lets
        // navigation finish before the destination is read.
        main.newIntent(history)
        AppStart.settle()
        assertEquals("transactionFragment", AppStart.destination(main))

        // A page of the app's web site: the stand-in's resolution server names its app link.
        val wallet = throughDeepLinkActivity("https://www.reporter.example/wallet")
        assertEquals("dbapp://wallet/?source=External Link", wallet.data.toString())
        main.newIntent(wallet)
        AppStart.settle()
        assertEquals("walletFragment", AppStart.destination(main))
    }
    /**
     * App links open their screens with their arguments; an external link of the app's own scheme
     * maps as the resolver says; a page elsewhere, named by the open-url link, falls back to the
     * custom tab, here (no browser offers custom tabs) the WebView fallback.
     */
    @Test
    fun linksOpenTheirScreensWithTheirArgumentsAndOtherPagesTheCustomTab() {
        FakeAndroidKeyStore.install()
        AppStart.signIn("r-1")
        val main = AppStart.start()
        // Reads the current back-stack entry again on every call, so it always gives the arguments
        // of the latest destination.
        val args = { main.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().navController.currentBackStackEntry!!.arguments!! }
        for ((link, screen) in listOf(
            "dbapp://feed/?source=link" to "feedFragment",
            "dbapp://wallet/?source=link" to "walletFragment",
            "dbapp://wallet/payout/history/?source=link" to "payoutHistoryFragment",
            "dbapp://profile/kyc/?source=link&status=RESUBMIT_KYC" to "kycFragment",
        )) {
            AppStart.open(main, link)
            assertEquals(link, screen, AppStart.destination(main))
            assertEquals(link, "link", args().getString("source"))
        }
        // The loop ends on the KYC link, so that link's status argument is checked here.
        assertEquals("RESUBMIT_KYC", args().getString("status"))

        val kyc = throughDeepLinkActivity("$linkScheme://profile/kyc/?status=PENDING_VERIFICATION")
        // The external scheme is rewritten to dbapp with source "Implicit Uri", and the status is
        // kept.
        assertEquals("dbapp://profile/kyc/?source=Implicit Uri&status=PENDING_VERIFICATION", kyc.data.toString())
        main.newIntent(kyc); AppStart.settle()
        assertEquals("kycFragment", AppStart.destination(main))
        assertEquals("PENDING_VERIFICATION", args().getString("status"))

        val page = "https://elsewhere.example/notice"
        // The page URL is encoded so that its colon and slashes stay inside the url query value.
        val tab = throughDeepLinkActivity("https://${main.get().getString(R.string.deeplink_open_url_host)}/?url=" + Uri.encode(page))
        assertTrue(tab.dataString!!, tab.dataString!!.startsWith("dbapp://web/customtab/?url="))
        main.newIntent(tab); AppStart.settle()
        // Read from the application's shadow, where this start is recorded.
        val shown = shadowOf(AppStart.app).nextStartedActivity
        assertEquals(WebViewFallbackActivity::class.java.name, shown.component?.className)
        assertEquals(page, shown.getStringExtra(WebViewFallbackActivity.EXTRA_URL))
    }
    /** A Branch link: Branch's session starts, then Branch's server (the stand-in, over http) names the link's screen. */
    @Test
    fun aBranchLinkOpensTheScreenItsServerNames() {
        FakeAndroidKeyStore.install()
        AppStart.signIn("r-1")
        AppStart.start()
        // branchOverHttp points Branch's requests at the backend's URL.
        branchOverHttp(Branch.getInstance(), backend.url + "/")
        val kyc = throughDeepLinkActivity("https://reporter.app.link/kyc-pending")
        // Branch's answer becomes a dbapp link with source "External Link".
        assertEquals("dbapp://profile/kyc/?source=External Link&status=PENDING_VERIFICATION", kyc.data.toString())
    }
}

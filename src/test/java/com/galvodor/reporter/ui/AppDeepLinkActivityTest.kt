package com.galvodor.reporter.ui

import android.content.Intent
import android.net.Uri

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

/** J22 from the app's start: links from outside go through the deep-link activity to their screens. */
@RunWith(RobolectricTestRunner::class)
class AppDeepLinkActivityTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The stand-in answers in the scheme of the app's base-uri links (DeepLinkBaseUriTypes).
            @Suppress("UNCHECKED_CAST")
            val linkScheme = (Class.forName("com.valbeto.libraries.deeplink.core.resolver.parser.DeepLinkBaseUriTypes\$Companion")
                .getField("baseUrisByType").get(null) as Map<String, String>).getValue("feed").substringBefore("://")
            backend = BackendStandIn(listOf("-DappLinkScheme=$linkScheme"))
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.close()
            System.clearProperty("reporter.backend.url")
        }
    }

    /** Opens the link in the deep-link activity and returns the app link it hands to MainActivity. */
    private fun throughDeepLinkActivity(link: String): Intent {
        val c = Robolectric.buildActivity(AppDeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        assertTrue(link, AppStart.waitFor { c.get().isFinishing })
        return shadowOf(c.get()).nextStartedActivity
    }

    @Test
    fun appAndWebLinksReachTheirScreens() {
        FakeAndroidKeyStore.install()
        AppStart.signIn("r-1")
        val main = AppStart.start()

        val history = throughDeepLinkActivity("dbapp://wallet/transaction/?referrerName=test")
        assertEquals("dbapp://wallet/transaction/?referrerName=test", history.data.toString())
        assertEquals(main.get().packageName, history.`package`)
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
}

/*
 * Opens CustomTabHeadlessFragment as the start destination of a one-destination nav graph in a
 * bare FragmentActivity, passing url and source arguments, and checks the activity it starts. With
 * no browser registered, the fragment starts WebViewFallbackActivity with the url, and that
 * activity loads the url and shows it as the toolbar's subtitle. With a fake browser registered
 * through the shadow package manager, the fragment starts a VIEW intent for the url aimed at that
 * browser's package. After each test a static field is reset to null, so nothing set during one
 * test carries into the next.
 */
package com.valbeto.library.web.ui

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The platform Application replaces the manifest's own for these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomTabHeadlessFragmentTest {

    private val url = "https://www.reporter.example/terms"

    @After
    fun forgetChosenPackage() {
        // Resets this static field after every test, so the browser test's value cannot reach the
        // fallback test.
        com.bumptech.glide.d.a_3 = null
    }

    /** Opens the headless fragment as the nav graph's dbapp://web/customtab/ link does; returns what it started. */
    private fun openCustomTab(): Intent {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val controller = host.navController
        // A graph with the fragment as its only destination runs it without the app's real
        // navigation.
        val graph = controller.createGraph(startDestination = "customtab") { fragment<CustomTabHeadlessFragment>("customtab") }
        controller.setGraph(graph, Bundle().apply { putString("url", url); putString("source", "Profile") })
        // Idling the main looper lets navigation create the fragment and run its launch before the
        // started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun withoutABrowserOfferingCustomTabsThePageOpensInTheWebViewFallback() {
        val started = openCustomTab()
        assertEquals(WebViewFallbackActivity::class.java.name, started.component?.className)
        assertEquals(url, started.getStringExtra(WebViewFallbackActivity.EXTRA_URL))

        // The fallback shows the page with its address under the title.
        val fallback = Robolectric.buildActivity(WebViewFallbackActivity::class.java, started).setup().get()
        assertEquals(url, shadowOf(fallback.binding.webView).lastLoadedUrl)
        assertEquals(url, fallback.binding.toolbar.subtitle)
    }

    @Test
    fun aBrowserOfferingCustomTabsShowsThePage() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val browser = "org.example.browser"
        val main = ComponentName(browser, "$browser.Main")
        pm.addActivityIfNotPresent(main)
        // The browser needs both an activity that views http links and a service with the
        // CustomTabsService action to be found as a custom tabs provider.
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http"); addCategory(Intent.CATEGORY_DEFAULT) })
        val service = ComponentName(browser, "$browser.CustomTabs")
        pm.addOrUpdateService(ServiceInfo().apply { packageName = browser; name = service.className })
        pm.addIntentFilterForService(service, IntentFilter("android.support.customtabs.action.CustomTabsService"))

        val started = openCustomTab()
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The intent is pinned to the registered browser's package.
        assertEquals(browser, started.`package`)
        assertEquals(url, started.dataString)
    }
}

/*
 * Starts the app signed in against a BackendStandIn and drives the feed screen through paging,
 * greeting, KYC state, pull-to-refresh, row actions, the menu and failed loads. Actions that leave
 * the feed start an activity with a dbapp link. The helpers take that intent from the
 * application's shadow and deliver it to MainActivity, which navigates, and the destination is
 * then read from the nav host. The helpers read state afresh on each call, so AppStart.waitFor can
 * poll them while the screen loads; stories returns an empty list while another screen shows.
 */
package com.valbeto.features.feed

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galvodor.reporter.R
import com.galvodor.reporter.ui.MainActivity
import com.valbeto.features.feed.model.StoryFeedItem
import navigation.setNavigationResult
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testing.AppStart
import testing.BackendStandIn
import testing.localServer
import testing.signInAgainst

/** From the app's start, logged in against the stand-in as the login screen leaves it. */
@RunWith(RobolectricTestRunner::class)
class FeedFromStartTest {
    /**
     * The nav host's primary navigation fragment is the destination on top.
     */
    private fun screen(c: ActivityController<MainActivity>) = c.get().supportFragmentManager.fragments
        .filterIsInstance<NavHostFragment>().first().childFragmentManager.primaryNavigationFragment

    /**
     * Casts, so it throws as soon as another screen is on top.
     */
    private fun feed(c: ActivityController<MainActivity>) = screen(c) as FeedFragment

    /** The titles of the paged list the feed holds (loaded pages, not only the rows on screen). */
    private fun stories(c: ActivityController<MainActivity>): List<String> =
        (screen(c) as? FeedFragment)?.feedAdapter?.currentList.orEmpty().map { (it as StoryFeedItem).data.title }

    /** The shown row of title; each row shows "slug: title" (StoryItemViewHolder). */
    private fun row(c: ActivityController<MainActivity>, title: String): View {
        // Searches only rows attached to the RecyclerView, so the row must be on screen; first
        // throws when none matches.
        val list = c.get().findViewById<RecyclerView>(R.id.feed_list)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.story_title)?.text?.endsWith(": $title") == true }
    }

    /** The link the screen started last (a dbapp:// link MainActivity opens as its own), opened in the activity. */
    private fun openStartedLink(c: ActivityController<MainActivity>) {
        // peekNextStartedActivity leaves the intent queued; nextStartedActivity below takes it.
        assertTrue(AppStart.waitFor(5.0) { shadowOf(AppStart.app).peekNextStartedActivity() != null })
        c.newIntent(shadowOf(AppStart.app).nextStartedActivity); AppStart.settle()
    }

    /**
     * Unlike openStartedLink, it waits without asserting and returns null if nothing was started
     * in time.
     */
    private fun started(c: ActivityController<MainActivity>): Intent? {
        AppStart.waitFor(5.0) { shadowOf(AppStart.app).peekNextStartedActivity() != null }
        return shadowOf(AppStart.app).nextStartedActivity
    }

    /**
     * The slug is the title lowercased with spaces turned into hyphens, so "Draft 1" becomes
     * "draft-1".
     */
    private fun draft(backend: BackendStandIn, token: String, title: String) =
        backend.call("POST", "/api/1.0/reporter/article/draft", JSONObject().put("title", title).put("slug", title.lowercase().replace(' ', '-')), token)

    @Test
    fun feedPagesGreetsShowsTheKycStateAndPullToRefreshReloads() = BackendStandIn().use { backend ->
        val token = backend.logIn()                                   // R1001, KYC not submitted, two articles
        // The 2 seeded articles plus 11 drafts make 13, more than one page of 10, so the list
        // needs a second page.
        for (i in 1..11) draft(backend, token, "Draft $i")            // 13 articles: two pages of 10
        val c = AppStart.start()
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "feedFragment" })
        // Reaching 13 stories shows the second page was fetched as well as the first.
        assertTrue(AppStart.waitFor { stories(c).size == 13 })
        assertEquals("New bus stop opens near the market", stories(c).last())    // from the second page
        val binding = feed(c).binding!!
        assertEquals("Hello, Asha", binding.toolbar.title.toString())
        assertEquals(View.VISIBLE, binding.stateLayout.root.visibility)
        assertEquals(c.get().getString(R.string.not_submitted_kyc_state), binding.stateLayout.messageText.text.toString())

        // Pull-to-refresh reloads from the stand-in.
        draft(backend, token, "Fresh one")
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(binding.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The pull's listener is SwipeRefreshLayout's private mListener, invoked directly. The
        // reload shows once the new draft heads the list.
        assertTrue(AppStart.waitFor { stories(c).firstOrNull() == "Fresh one" })

        // The KYC card opens KYC.
        while (shadowOf(AppStart.app).nextStartedActivity != null) Unit   // the notification permission prompt
        // The card starts an activity with a KYC link, which openStartedLink hands to
        // MainActivity.
        binding.detailCard.root.performClick()
        openStartedLink(c)
        assertEquals("kycFragment", AppStart.destination(c))
    }

    @Test
    fun rowsEditShareAndDeleteTheCreateButtonAndACreatedPostRefreshes() = BackendStandIn().use { backend ->
        val token = backend.logIn()
        val c = AppStart.start()
        val title = "Rain floods two streets"
        assertTrue(AppStart.waitFor { stories(c) == listOf(title, "New bus stop opens near the market") })
        // Empties the queue of started activities, so the next one read is the share intent.
        while (shadowOf(AppStart.app).nextStartedActivity != null) Unit

        // Share sends the title and the link.
        row(c, title).findViewById<View>(R.id.story_share).performClick()
        // The started intent is a chooser, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        val share = started(c)!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(title))

        // Delete asks, then deletes on the stand-in and from the list.
        row(c, title).findViewById<View>(R.id.story_delete).performClick(); AppStart.settle(0.5)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppStart.waitFor { stories(c) == listOf("New bus stop opens near the market") })
        // Checks the backend too, not only the list on screen.
        assertFalse(backend.call("GET", "/api/1.0/reporter/articles", token = token).toString().contains(title))

        // Edit opens create-post with the article.
        row(c, "New bus stop opens near the market").findViewById<View>(R.id.story_edit).performClick()
        openStartedLink(c)
        assertEquals("createPostFragment", AppStart.destination(c))
        val post = screen(c)!!
        // The edit link carries the article's id as the articleId argument.
        assertEquals("A5001", post.findNavController().currentBackStackEntry!!.arguments!!.getString("articleId"))

        // Create-post's "create_post_success" result (CreatePostObservers) makes the feed reload.
        draft(backend, token, "Made meanwhile")
        // The result is set before navigating up, so it is waiting when the feed comes back on
        // top.
        post.setNavigationResult(bundleOf("navigation_result_key" to "create_post_success"))
        post.findNavController().navigateUp()
        assertTrue(AppStart.waitFor { stories(c).firstOrNull() == "Made meanwhile" })

        // The create button opens create-post without an article.
        c.get().findViewById<View>(R.id.feed_fab_create).performClick()
        openStartedLink(c)
        assertEquals("createPostFragment", AppStart.destination(c))
        assertNull(screen(c)!!.findNavController().currentBackStackEntry!!.arguments!!.getString("articleId"))
    }

    @Test
    fun menuOpensProfileAndWalletAndLogsOut() = BackendStandIn().use { backend ->
        backend.logIn()
        val c = AppStart.start()
        assertTrue(AppStart.waitFor { stories(c).isNotEmpty() })
        // Drains started activities, as above, so openStartedLink reads the menu's link.
        while (shadowOf(AppStart.app).nextStartedActivity != null) Unit
        val menu = feed(c).binding!!.toolbar.menu
        // performIdentifierAction runs the item's action as a tap would.
        menu.performIdentifierAction(R.id.action_profile, 0)
        openStartedLink(c)
        assertEquals("profileFragment", AppStart.destination(c))
        // Back returns to the feed, whose toolbar menu the next step uses.
        c.get().onBackPressedDispatcher.onBackPressed(); AppStart.settle()
        feed(c).binding!!.toolbar.menu.performIdentifierAction(R.id.action_wallet, 0)
        openStartedLink(c)
        assertEquals("walletFragment", AppStart.destination(c))
        c.get().onBackPressedDispatcher.onBackPressed(); AppStart.settle()

        assertTrue(feed(c).binding!!.toolbar.menu.findItem(R.id.logout).isVisible)
        feed(c).binding!!.toolbar.menu.performIdentifierAction(R.id.logout, 0)
        val core = AppStart.app.coreComponent
        // Logging out clears the stored token in the core component's DeviceInfoProvider.
        assertTrue(AppStart.waitFor { core.deviceInfoProvider().authToken == null })
        openStartedLink(c)                                             // back to the start: onboarding, then login
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "onBoardingFragment" })
    }

    /**
     * The retry row at the end of the list; null while it is not in the view hierarchy.
     */
    private fun footer(c: ActivityController<MainActivity>): View? = c.get().findViewById(R.id.retry_load_more_feeds)

    @Test
    fun anEmptyListShowsTheEmptyTextAndRetry() = BackendStandIn().use { backend ->
        backend.logIn("9000000003")                                  // R1003: no articles, KYC pending
        val c = AppStart.start()
        // An empty first page counts as a failed load (ZeroItemsLoadCoroutine): the empty text and the retry row.
        assertTrue(AppStart.waitFor { footer(c)?.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, c.get().findViewById<View>(R.id.feed_empty_text).visibility)
        // R1003's pending KYC shows the submitted-state text.
        assertEquals(c.get().getString(R.string.submitted_kyc_state), feed(c).binding!!.stateLayout.messageText.text.toString())
    }

    @Test
    fun aFailedLoadShowsTheMessageAndRetryLoadsAgain() {
        var failing = true
        // Every request gets a 500 failure body except /articles once failing is cleared. The
        // handler captures failing, and the test flips it.
        val server = localServer { exchange ->
            if (exchange.requestURI.path.endsWith("/articles") && !failing) {
                200 to """{"status":"success","message":{"title":"ok"},"data":{"cursor":"","kycStatus":"VERIFIED","items":[
                    {"articleId":"A1","type":"story","title":"Back again","publishedTime":"2026-12-01T08:00:00","slug":"back",
                     "status":{"statusValue":"DRAFT","message":"Draft","color":"#757575"}}]}}"""
            } else {
                500 to """{"status":"failure","message":{"title":"Error","description":"down"},"error":{"code":"down","message":"down"}}"""
            }
        }
        try {
            // Signs in as R1 with token t against this server instead of a BackendStandIn.
            signInAgainst(server, "R1", "t")
            val c = AppStart.start()
            assertTrue(AppStart.waitFor { footer(c)?.visibility == View.VISIBLE })
            val message = c.get().findViewById<TextView>(R.id.error_msg_item_network_state).text.toString()
            assertEquals(c.get().getString(R.string.something_went_wrong_error_message), message)
            // Cleared before the retry tap, so the retried load gets the one-article page.
            failing = false
            footer(c)!!.performClick()
            assertTrue(AppStart.waitFor { stories(c) == listOf("Back again") })
            // With an item loaded, the empty text is hidden again.
            assertEquals(View.GONE, c.get().findViewById<View>(R.id.feed_empty_text).visibility)
        } finally {
            // Stops the server even when an assertion fails.
            server.stop(0)
        }
    }
}

package com.valbeto.features.post.ui

import android.content.DialogInterface
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.galvodor.reporter.R
import com.galvodor.reporter.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testing.AppStart
import testing.BackendStandIn

/**
 * From the app's start: the feed's create button opens the form; leaving with something typed
 * asks first, and its save answer stores a draft on the stand-in that the feed then lists; the
 * row's edit opens it again, filled, and saving updates it there.
 */
@RunWith(RobolectricTestRunner::class)
class DraftFromStartTest {
    private fun form(c: ActivityController<MainActivity>): CreatePostFragment {
        val host = c.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        // The cast holds only while the form is the nav host's primary fragment; anywhere else it
        // throws.
        return host.childFragmentManager.primaryNavigationFragment as CreatePostFragment
    }

    private fun rows(c: ActivityController<MainActivity>): List<android.view.View> {
        // Empty when the feed list is not in the current view tree, so waits on rows just keep
        // polling.
        val list = c.get().findViewById<RecyclerView>(R.id.feed_list) ?: return emptyList()
        // Only rows attached as children are seen, that is, the ones laid out on screen.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Matches a row whose title text ends with a colon, a space and the given title; whatever
     * comes before the colon is ignored.
     */
    private fun row(c: ActivityController<MainActivity>, title: String) =
        rows(c).firstOrNull { it.findViewById<TextView>(R.id.story_title)?.text?.endsWith(": $title") == true }

    // The feed starts the form's link as an activity; MainActivity opens it as its own.
    private fun followLink(c: ActivityController<MainActivity>) {
        // peek leaves the intent queued; the next line removes it, so a later followLink waits for
        // a new one.
        assertTrue(AppStart.waitFor(5.0) { shadowOf(AppStart.app).peekNextStartedActivity() != null })
        c.newIntent(shadowOf(AppStart.app).nextStartedActivity); AppStart.settle()
    }

    @Test
    fun leavingAsksThenTheDraftIsSavedListedAndEdited() = BackendStandIn().use { backend ->
        val token = backend.signIn()
        val c = AppStart.start()
        // Waits for both the feed screen and its first rows before the create button is tapped.
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "feedFragment" && rows(c).isNotEmpty() })
        c.get().findViewById<android.view.View>(R.id.feed_fab_create).performClick()
        followLink(c)
        assertEquals("createPostFragment", AppStart.destination(c))

        form(c).binding.titleEditText.setText("Water cuts announced for Sunday morning")
        form(c).binding.slugEditText.setText("water cuts")
        AppStart.settle(0.5)
        // Back goes through the dispatcher; with text typed the form answers with a dialog and
        // stays the destination.
        c.get().onBackPressedDispatcher.onBackPressed(); AppStart.settle(0.5)
        val ask = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(ask.isShowing)
        assertEquals("createPostFragment", AppStart.destination(c))
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()      // save draft

        assertTrue(AppStart.waitFor { AppStart.destination(c) == "feedFragment" })
        val stored = backend.call("GET", "/api/1.0/reporter/articles", token = token).getJSONObject("data").getJSONArray("items")
        // first throws when no stored item has the typed title, which fails the test.
        val draft = (0 until stored.length()).map { stored.getJSONObject(it) }.first { it.optString("title") == "Water cuts announced for Sunday morning" }
        assertEquals("water cuts", draft.getString("slug"))
        assertTrue(AppStart.waitFor { row(c, "Water cuts announced for Sunday morning") != null })

        row(c, "Water cuts announced for Sunday morning")!!.findViewById<android.view.View>(R.id.story_edit).performClick()
        followLink(c)
        // Also waits for the title to be filled, because the form loads the draft's fields after
        // it opens.
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "createPostFragment" &&
            form(c).binding.titleEditText.text.toString() == "Water cuts announced for Sunday morning" })
        form(c).binding.titleEditText.setText("Water cuts moved to Monday morning")
        AppStart.settle(0.5)
        // Saves the edit; the stored article is then fetched by the articleId taken from the first
        // save.
        form(c).binding.submitButton.performClick()
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "feedFragment" })
        val detail = backend.call("GET", "/api/1.0/reporter/article/${draft.getString("articleId")}", token = token).getJSONObject("data")
        assertEquals("Water cuts moved to Monday morning", detail.getString("title"))
    }
}

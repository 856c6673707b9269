package com.valbeto.features.feed

import android.content.DialogInterface
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvodor.reporter.R
import com.galvodor.reporter.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testing.AppStart
import testing.BackendStandIn

/** J6 from the app's start: signed in, the feed lists the reporter's articles from the stand-in; delete asks, then removes one there; the create button opens create-post. */
@RunWith(RobolectricTestRunner::class)
class FeedFromStartTest {
    private fun titles(c: ActivityController<MainActivity>): List<String> {
        val list = c.get().findViewById<RecyclerView>(R.id.feed_list) ?: return emptyList()
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.story_title)?.text?.toString() }
    }

    private fun shown(c: ActivityController<MainActivity>, title: String) = titles(c).any { it.endsWith(": $title") }

    @Test
    fun feedListsTheArticlesAndDeleteRemovesOne() = BackendStandIn().use { backend ->
        val token = backend.signIn()                     // R1001: two seeded articles
        val c = AppStart.start()
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "feedFragment" })
        val title = "Rain floods two streets"
        // Each row shows "slug: title" (StoryItemViewHolder).
        assertTrue(AppStart.waitFor { shown(c, title) && shown(c, "New bus stop opens near the market") })
        assertFalse(shown(c, "School team wins district final"))   // another reporter's

        val list = c.get().findViewById<RecyclerView>(R.id.feed_list)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.story_title).text.endsWith(title) }
        row.findViewById<android.view.View>(R.id.story_delete).performClick(); AppStart.settle(0.5)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)                      // asks first
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppStart.waitFor { !shown(c, title) })
        val left = backend.call("GET", "/api/1.0/reporter/articles", token = token).toString()
        assertFalse(left.contains(title))
        assertTrue(left.contains("New bus stop opens near the market"))

        c.get().findViewById<android.view.View>(R.id.feed_fab_create).performClick()   // the create button
        // It starts the create-post link (dbapp://post/...), which MainActivity opens as its own.
        assertTrue(AppStart.waitFor(5.0) { shadowOf(AppStart.app).peekNextStartedActivity() != null })
        c.newIntent(shadowOf(AppStart.app).nextStartedActivity); AppStart.settle()
        assertEquals("createPostFragment", AppStart.destination(c))
    }
}

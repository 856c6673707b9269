package com.valbeto.features.post

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.valbeto.features.post.ui.CreatePostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.BackendStandIn

/** From the app's start: the tag list and the place search return their choice to the form. */
@RunWith(RobolectricTestRunner::class)
class PickersFromStartTest {
    @Test
    fun tagAndPlaceComeBackToTheForm() = BackendStandIn().use { backend ->
        backend.signIn()
        val c = AppStart.start()
        AppStart.open(c, "dbapp://post/create/?source=feed")
        assertEquals("createPostFragment", AppStart.destination(c))
        val host = c.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        // primaryNavigationFragment can be null, so it falls back to the most recently added child
        // fragment.
        fun screen(): Fragment = host.childFragmentManager.primaryNavigationFragment ?: host.childFragmentManager.fragments.last()
        fun list(): RecyclerView? = screen().view?.let { v -> (v as android.view.ViewGroup).findRecyclerView() }

        (screen() as CreatePostFragment).binding.previewButton.performClick()
        // At least four rows means the list has loaded well past position 1, the row picked next.
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "articleTagFragment" && (list()?.adapter?.itemCount ?: 0) >= 4 })
        pick(list()!!, 1)                                // Sports
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "createPostFragment" })
        assertEquals("खेल", (screen() as CreatePostFragment).binding.previewButton.text.toString())

        (screen() as CreatePostFragment).binding.tagButton.performClick()
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "locationFragment" && (list()?.adapter?.itemCount ?: 0) >= 4 })
        screen().view!!.findSearchView()!!.setQuery("Surat", false)
        // Exactly one row once the search query has filtered the places down.
        assertTrue(AppStart.waitFor { list()!!.adapter!!.itemCount == 1 })
        pick(list()!!, 0)
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "createPostFragment" })
        // Only checks that the picked place's label appears somewhere within the button's text.
        assertTrue((screen() as CreatePostFragment).binding.tagButton.text.contains("सूरत"))
    }

    private fun pick(list: RecyclerView, position: Int) {
        // Without a measure and layout pass the list builds no view holders and
        // findViewHolderForAdapterPosition returns null; 1080x1920 gives it a phone-sized area.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppStart.settle()
    }

    /**
     * Depth-first walk of the view tree: returns the first RecyclerView met, or null when there is
     * none.
     */
    private fun android.view.View.findRecyclerView(): RecyclerView? = when (this) {
        is RecyclerView -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findRecyclerView() }
        else -> null
    }

    private fun android.view.View.findSearchView(): SearchView? = when (this) {
        is SearchView -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findSearchView() }
        else -> null
    }
}

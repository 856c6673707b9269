/*
 * Drives the AI edit screen from a full MainActivity start, opened by a deep link whose query
 * carries a slug, headline, description and byline. It checks the live word count against the 350
 * limit and that a two-word description blocks the save with an error event naming the
 * description. It also checks that a valid save hands the slug and headline to the screen below as
 * a navigation result bundle. Each click is followed by AppStart.settle so that queued work and
 * navigation finish before the assertions.
 */
package app.post.askai

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.galvodor.reporter.ui.MainActivity
import org.robolectric.Robolectric
import app.base.Event
import com.valbeto.features.post.ui.askai.AiEditArticleFragment
import com.galvodor.reporter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.AppStart

/** AI edit from the app's start: the word limits are counted and checked on save. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AiEditJobTest {

    @Test
    fun editChecksWordLimitsThenSaves() {
        // The edit screen needs no session (it calls no backend).
        // Mixpanel's crash handler exits the process, as a phone would; a test fails instead.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        val c = Robolectric.buildActivity(MainActivity::class.java)
        c.setup()
        AppStart.settle()
        AppStart.open(
            c,
            "dbapp://post/ai/edit/?source=test&slug=Rain%20floods%20the%20old%20market%20road" +
                "&headline=City%20news&description=Heavy%20rain&byline=Asha%20Rao&comment=none",
        )
        // The link resolves to the edit destination, and its parameters fill the fields: the
        // description from the link has two words, hence 2 / 350.
        assertEquals("aiEditArticleFragment", AppStart.destination(c))
        val activity = c.get()
        assertEquals("2 / 350", activity.findViewById<TextView>(R.id.descriptionCount).text.toString())

        // Two words of description are too few: the screen stays and says so.
        activity.findViewById<View>(R.id.saveButton).performClick()
        AppStart.settle(2.0)
        assertEquals("aiEditArticleFragment", AppStart.destination(c))
        // The screen's event carries the description's message and has been shown (consumed).
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            .childFragmentManager.primaryNavigationFragment as AiEditArticleFragment
        // The expected event is built and consumed in the same way, to match the state the
        // screen's event is in after being shown.
        val shown = Event(activity.getString(R.string.description)).also { it.consume() }
        assertEquals(UiEvent(shown), screen.viewModel.uiEvents.value)

        // A longer description is counted as typed, and the save is enabled.
        activity.findViewById<TextView>(R.id.descriptionEditText).text =
            "Heavy rain flooded the old market road for the third time this week"
        AppStart.settle()
        // The new text has 13 space-separated words, so the counter reads 13 / 350 and the save is
        // no longer blocked.
        assertEquals("13 / 350", activity.findViewById<TextView>(R.id.descriptionCount).text.toString())
        assertTrue(activity.findViewById<View>(R.id.saveButton).isEnabled)

        // Saved, the screen below gets the slug and the headline as they were given.
        val below = screen.findNavController().previousBackStackEntry!!
        activity.findViewById<View>(R.id.saveButton).performClick()
        AppStart.settle()
        // The result arrives as a Bundle under navigation_result in the lower entry's saved state.
        // The slug comes back with its spaces as decoded from the link.
        val result = below.savedStateHandle.get<android.os.Bundle>("navigation_result")!!
        assertEquals("Rain floods the old market road", result.getString("ai_post_slug"))
        assertEquals("City news", result.getString("ai_post_headline"))
    }
}

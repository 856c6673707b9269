/*
 * Starts MainActivity with a deep-link intent to the AI preview screen while signed in on the
 * local backend, then checks what the preview does with the draft. In the first test the backend's
 * rewrite fills the headline, description and byline. Accepting the confirmation dialog then sends
 * the article, which the test sees by listing the reporter's articles with the session token. In
 * the second test an empty headline and description leave the error view showing, the content
 * hidden and the proceed button disabled. The backend is closed after each test.
 */
package app.post.askai

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.galvodor.reporter.ui.MainActivity
import com.valbeto.features.post.ui.askai.AiPreviewArticleFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppStart
import testing.BackendStandIn

/** From the app's start: the draft goes to the AI, its rewrite is shown, and "use it" sends it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AiPreviewJobTest {
    private val backend = BackendStandIn()

    @After
    fun stop() = backend.close()

    @Test
    fun previewShowsTheAiRewriteAndSendsIt() {
        // The returned token authorizes the later article listing call against the backend.
        val token = backend.signIn()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        val link = "dbapp://post/ai/preview/?source=test&slug=Market%20Flood&title=rain%20floods%20market%20road" +
            "&description=heavy%20rain%20flooded%20the%20market%20road.%20shops%20stayed%20shut&tagId=1&tagName=City" +
            "&comment=&media=%5B%5D&locationId=11&locationName=Bhopal&reporterDisplayName=Asha"
        // The link goes in as the launch intent's data, so the app opens straight on the preview
        // instead of its usual start.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            .childFragmentManager.primaryNavigationFragment as AiPreviewArticleFragment
        // The rewrite arrives asynchronously from the AI request, so the headline is awaited
        // before any view is read.
        assertTrue(AppStart.waitFor { fragment.binding.tvHeadline.text.isNotEmpty() })
        // The stand-in's rewrite: a capitalised headline, a hyphenated slug, sentences that end.
        assertEquals("market-flood: Rain floods market road", fragment.binding.tvHeadline.text.toString())
        assertEquals("Heavy rain flooded the market road. Shops stayed shut.", fragment.binding.tvDescription.text.toString())
        // The byline joins the reporter display name and the location name from the link with a
        // vertical bar.
        assertEquals("Asha | Bhopal", fragment.binding.tvByline.text.toString())

        // Use it: asks first, then the rewritten article is sent with the draft's tag and place.
        fragment.binding.btnProceed.performClick()
        // alertDialog is created by the proceed click, and only its positive button starts the
        // send.
        fragment.alertDialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Polls the backend's article list until the rewritten headline appears, which shows the
        // send reached the server.
        assertTrue(AppStart.waitFor {
            backend.call("GET", "/api/1.0/reporter/articles", token = token).toString().contains("Rain floods market road")
        })
    }

    @Test
    fun anEmptyDraftShowsTheErrorAndCannotBeSent() {
        backend.signIn()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        // Neither headline nor description: the AI has nothing to rewrite and says so.
        val link = "dbapp://post/ai/preview/?source=test&slug=&title=&description=&tagId=1&tagName=City" +
            "&comment=&media=%5B%5D&locationId=11&locationName=Bhopal&reporterDisplayName=Asha"
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            .childFragmentManager.primaryNavigationFragment as AiPreviewArticleFragment
        // The error view is shown only after the preview's request completes, so it is awaited
        // before the other checks.
        assertTrue(AppStart.waitFor { fragment.binding.llError.isShown })
        assertFalse(fragment.binding.scrollviewContent.isShown)
        assertFalse(fragment.binding.btnProceed.isEnabled)
    }
}

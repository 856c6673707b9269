/*
 * Starts the app against a BackendStandIn seeded with exactly two articles and checks their feed
 * thumbnails. One article's image URL was never uploaded; the other's image was uploaded through
 * upload(). thumbnail() finds a row in feed_list by its title text and returns that row's image
 * drawable.
 */
package app.image

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvodor.reporter.R
import com.galvodor.reporter.ui.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import testing.AppStart
import testing.BackendStandIn
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO

/** From the app's start: the feed's thumbnails load through the app's loader from the stand-in; a missing image keeps the placeholder. */
@RunWith(RobolectricTestRunner::class)
class FeedThumbnailFromStartTest {
    /**
     * Encodes a 40 by 30 RGB image with one set pixel as PNG bytes.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB).apply { setRGB(3, 3, 0xFF0000) }, "png", it)
    }.toByteArray()

    /** Uploads an image the way the app does (a pre-signed URL, then PUT); returns its public URL. */
    private fun upload(backend: BackendStandIn, token: String): String {
        // The response's data gives the upload url and the stored path.
        val data = backend.call("GET", "/api/1.0/reporter/upload/presigned-url?fileName=photo.png", token = token).getJSONObject("data")
        val c = URL(data.getString("url")).openConnection() as HttpURLConnection
        c.requestMethod = "PUT"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "image/png")
        c.outputStream.use { it.write(png()) }
        // check() throws if the upload does not return 200.
        check(c.responseCode == 200)
        // The public URL is the backend's base URL plus the path the server returned.
        return backend.url + "/uploads/" + data.getString("path")
    }

    private fun article(backend: BackendStandIn, token: String, title: String, imageUrl: String) {
        val media = JSONArray().put(JSONObject().put("url", imageUrl).put("mediaType", "IMAGE"))
        backend.call("POST", "/api/1.0/reporter/article/submit", JSONObject().put("title", title).put("slug", title.lowercase()).put("media", media), token)
    }

    private fun thumbnail(c: ActivityController<MainActivity>, title: String): Drawable? {
        // Returns null until the list exists, so waitFor keeps polling.
        val list = c.get().findViewById<RecyclerView>(R.id.feed_list) ?: return null
        // Only attached child views are searched, so a row is found only once it is laid out.
        // endsWith tolerates text shown before the title.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.story_title)?.text?.endsWith(title) == true }
            ?.findViewById<ImageView>(R.id.story_thumbnail)?.drawable
    }

    @Test
    fun thumbnailsLoadFromTheStandInAndAMissingOneKeepsThePlaceholder() = BackendStandIn().use { backend ->
        val token = backend.signIn()
        // Only these two rows, so both are laid out on the screen.
        val seeded = backend.call("GET", "/api/1.0/reporter/articles", token = token).getJSONObject("data").getJSONArray("items")
        // Deletes every seeded article so that only the two below remain.
        for (i in 0 until seeded.length()) backend.call("DELETE", "/api/1.0/reporter/article/" + seeded.getJSONObject(i).getString("articleId"), token = token)
        // Nothing was uploaded at this path, so its load gets a 404.
        article(backend, token, "Lost", backend.url + "/uploads/media/none.png")
        article(backend, token, "Photo", upload(backend, token))
        val c = AppStart.start()
        // Thumbnails are checked only after navigation reaches the feed screen.
        assertTrue(AppStart.waitFor { AppStart.destination(c) == "feedFragment" })

        // A BitmapDrawable shows the uploaded image was fetched and decoded.
        assertTrue(AppStart.waitFor { thumbnail(c, "Photo") is BitmapDrawable })
        // getDrawable returns a new instance, so only its class can be compared.
        val placeholder = c.get().getDrawable(R.drawable.drawable_placeholder_card)!!
        // The failed load (404) leaves the placeholder: the loader sets no error drawable.
        AppStart.settle(2.0)
        // Matching the placeholder's class shows the failed load left the placeholder in place.
        assertTrue(thumbnail(c, "Lost")?.javaClass == placeholder.javaClass)
    }
}

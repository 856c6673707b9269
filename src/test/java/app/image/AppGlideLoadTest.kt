/*
 * Loads a missing file through GlideApp with AppRequestOptions. It checks that the placeholder
 * shows at once and that the error drawable replaces it once the load fails.
 */
package app.image

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView
import app.glide.GlideApp
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppGlideLoadTest {

    @Test
    fun placeholderWhileLoadingThenErrorDrawableForMissingImage() {
        val context = RuntimeEnvironment.getApplication()
        val view = ImageView(context)
        val placeholder = ColorDrawable(Color.GRAY)
        val error = ColorDrawable(Color.RED)
        // override gives a fixed target size, so Glide does not wait for the unlaid-out view to be
        // measured.
        val options = AppRequestOptions().placeholder(placeholder).error(error).override(64, 64)

        // The app's module makes Glide hand out AppRequestManagers, so this cast holds.
        GlideApp.with(view).`as`(Drawable::class.java)
            .load(File(context.cacheDir, "missing.jpg"))
            .apply(options)
            .into(view)
        // The placeholder is set as soon as into() runs, before any loading work.
        assertSame(placeholder, view.drawable)

        // Polls for up to ten seconds. Each pass idles the main looper so Glide's posted result
        // can reach the view.
        val deadline = System.currentTimeMillis() + 10_000
        while (view.drawable !== error && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertSame(error, view.drawable)
    }
}

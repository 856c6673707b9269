/*
 * Drives CropViewModel through two content URIs. url shows the current image, and saveCurrentImage
 * stores the crop and moves index on. After the last image, resultUris gives every saved file.
 */
package app.imagecrop

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import app.disk.FileUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Crop: each picked image is shown in turn, its crop saved, and all saved files handed back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CropViewModelTest {

    /**
     * Tries up to 500 times, about five seconds, and idles the main looper each time so posted
     * LiveData updates land. Throws if the condition never holds.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun twoImagesAreCroppedInTurnThenBothFilesAreReturned() {
        val first = Uri.parse("content://media/external/images/1")
        val second = Uri.parse("content://media/external/images/2")
        val viewModel = CropViewModel(arrayOf(first, second), FileUtil(), RuntimeEnvironment.getApplication())
        // The first URI is shown as soon as the view model is built.
        assertEquals(first, viewModel.url.value)
        val crop = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888)

        viewModel.saveCurrentImage(crop)
        // Saving is asynchronous, so the test waits for index to advance before checking url.
        waitFor { viewModel.index.value == 1 }
        assertEquals(second, viewModel.url.value)

        viewModel.saveCurrentImage(crop)
        waitFor { viewModel.resultUris.value != null }
        val saved = viewModel.resultUris.value!!.consume()!!
        assertEquals(2, saved.size)
        // Every returned file must exist and be non-empty.
        assertTrue(saved.all { File(it.path!!).length() > 0 })
    }
}

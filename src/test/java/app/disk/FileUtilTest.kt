/*
 * Checks two FileUtil helpers against Robolectric's cache directory: saveBitmap writes under the
 * given name and replaces an existing file, and createFile prepares the directories and the path
 * but creates no file.
 */
package app.disk

import android.app.Application
import android.graphics.Bitmap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileUtilTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun savedBitmapLandsInCacheDirUnderItsNameAndReplacesAnEarlierOne() = runBlocking {
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        val target = File(context.cacheDir, "image_1.jpg")
        // A 100,000-byte filler makes replacement visible: an 8x8 JPEG is far smaller, so a length
        // below it shows the old content was replaced, not appended to.
        target.writeText("x".repeat(100_000))

        val file = FileUtil().saveBitmap(context, "image_1.jpg", bitmap)

        assertEquals(target, file)
        assertTrue(file.length() in 1 until 100_000)
    }

    @Test
    fun createFileMakesMissingDirectoriesButNotTheFile() = runBlocking {
        val dir = File(context.cacheDir, "a/b")

        val file = FileUtil().createFile(dir.path, "x.jpg")

        assertEquals(File(dir, "x.jpg"), file)
        assertTrue(dir.isDirectory)
        assertFalse(file.exists())
    }
}

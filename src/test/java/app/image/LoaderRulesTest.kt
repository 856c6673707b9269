/*
 * Checks how DefaultImageLoader.buildSizedUrl puts the width and height on a URL. It also checks
 * that FileUtil.saveBitmap writes a decodable JPEG into the cache directory under the name it is
 * given.
 */
package app.image

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.disk.FileUtil
import app.disk.saveBitmap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The loader's rules: the asked size goes on the URL, the URL is encoded once, a cached bitmap is a JPEG of its given name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoaderRulesTest {
    @Test
    fun sizeGoesOnTheUrlWhichIsEncodedOnce() {
        // Encoded once: the space is %20, not %2520.
        assertEquals("http://h/a%20b.png?w=256&h=128", DefaultImageLoader.buildSizedUrl(256, 128, "http://h/a b.png"))
        // A zero width is left out, and the height is joined with & because the URL already has a
        // query.
        assertEquals("http://h/a.png?x=1&h=64", DefaultImageLoader.buildSizedUrl(0, 64, "http://h/a.png?x=1"))
        // When both sizes are zero, the URL comes back unchanged.
        assertEquals("http://h/a.png", DefaultImageLoader.buildSizedUrl(0, 0, "http://h/a.png"))
    }

    @Test
    fun aBitmapIsCachedAsAJpegUnderItsName() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The file goes into cacheDir under exactly the given name.
        val file = FileUtil().saveBitmap(context, "image_7.jpg", Bitmap.createBitmap(12, 9, Bitmap.Config.ARGB_8888))
        assertEquals(File(context.cacheDir, "image_7.jpg"), file)
        // A JPEG starts with the bytes FF D8.
        assertEquals(listOf(0xFF, 0xD8), file.readBytes().take(2).map { it.toInt() and 0xFF })
        val decoded = BitmapFactory.decodeFile(file.path)
        // The decoded image keeps the 12 by 9 size of the saved bitmap.
        assertEquals(12 to 9, decoded.width to decoded.height)
    }
}

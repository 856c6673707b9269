/*
 * Drives the compress screen directly through the nav controller and reads what it hands back.
 * compress first captures the back stack entry beneath the screen, then navigates to it. It waits
 * until that entry is the destination again and reads the Bundle the screen left in the entry's
 * saved state under navigation_result. The result key and data inside that Bundle tell whether the
 * run finished. The inputs are plain files in the cache directory, passed as file URIs.
 */
package com.valbeto.features.post.ui.compress

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.galvodor.reporter.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import java.io.File

/**
 * The compress screen, opened from the app with the picked videos, writes each into the video
 * cache and hands the cached copies back in the order picked; a video it cannot read ends the run
 * and hands back an empty list under the failure key.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCompressResultTest {

    /**
     * Writes a file of the given size whose bytes repeat in a fixed pattern, so a copy that
     * differs in any byte fails assertArrayEquals.
     */
    private fun video(name: String, size: Int): File =
        File(AppStart.app.cacheDir, name).apply { writeBytes(ByteArray(size) { (it % 251).toByte() }) }

    private fun compress(vararg picked: Uri): Bundle {
        val controller = AppStart.start()
        val host = controller.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        // Captured before navigate; once the screen pops back, this entry is the one that receives
        // the result.
        val below = host.navController.currentBackStackEntry!!
        host.navController.navigate(R.id.videoCompressFragment, bundleOf("videoUris" to arrayOf(*picked)))
        assertTrue(AppStart.waitFor { AppStart.destination(controller) == below.destination.label })
        // The !! fails the test if the screen returned without leaving a result.
        return below.savedStateHandle.get<Bundle>("navigation_result")!!
    }

    @Test
    fun pickedVideosComeBackAsCachedCopiesInOrder() {
        val first = video("first.mp4", 300_000)
        val second = video("second.mp4", 1_000)

        val result = compress(Uri.fromFile(first), Uri.fromFile(second))

        assertEquals("video_compressed", result.getString("navigation_result_key"))
        // The data is a list of file URIs; each is turned back into a File so its contents can be
        // compared.
        val copies = (result.get("navigation_result_data") as List<*>).map { File((it as Uri).path!!) }
        assertEquals(2, copies.size)
        // Copies land in a directory named VIDEO; only the first copy's directory is checked.
        assertEquals("VIDEO", copies[0].parentFile!!.name)
        assertArrayEquals(first.readBytes(), copies[0].readBytes())
        assertArrayEquals(second.readBytes(), copies[1].readBytes())
    }

    @Test
    fun anUnreadableVideoEndsTheRunWithAnEmptyList() {
        val readable = video("readable.mp4", 1_000)

        // missing.mp4 is never written, so reading it fails after the readable file. The whole run
        // is then cancelled, and no copy comes back, not even the readable one.
        val result = compress(Uri.fromFile(readable), Uri.fromFile(File(AppStart.app.cacheDir, "missing.mp4")))

        assertEquals("video_compression_cancel", result.getString("navigation_result_key"))
        assertEquals(emptyList<Uri>(), result.get("navigation_result_data"))
    }
}

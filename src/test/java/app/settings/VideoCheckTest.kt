/*
 * Registers video metadata for content URIs with Robolectric's ShadowMediaMetadataRetriever, then
 * reads it through UriRepositoryFetcher as a VideoMetadata. The first clip checks that a 90 degree
 * rotation makes a stored landscape frame portrait and that 1920 by 1080 counts as widescreen. The
 * second clip checks that 640 by 480 with no rotation is neither. read unwraps the fetcher's
 * result and rethrows its exception, so a failed read fails the test with the real cause.
 */
package app.settings

import android.app.Application
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.net.Uri
import app.data.ProcessingContext
import app.media.model.VideoMetadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.ExceptionResult
import network.SuccessResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata
import org.robolectric.shadows.util.DataSource

/** Video check: a picked video's orientation, length and aspect as the post form reads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoCheckTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun video(name: String, width: Int, height: Int, rotation: Int, durationMs: Long): Uri {
        val uri = Uri.parse("content://media/external/video/$name")
        // The data source is built from the same context and URI the fetcher later opens, so the
        // registered values are the ones it finds.
        val source = DataSource.toDataSource(context, uri)
        addMetadata(source, METADATA_KEY_VIDEO_WIDTH, width.toString())
        addMetadata(source, METADATA_KEY_VIDEO_HEIGHT, height.toString())
        addMetadata(source, METADATA_KEY_VIDEO_ROTATION, rotation.toString())
        addMetadata(source, METADATA_KEY_DURATION, durationMs.toString())
        return uri
    }

    private fun read(uri: Uri): VideoMetadata = runBlocking {
        val fetcher = UriRepositoryFetcher(ProcessingContext(context, Dispatchers.IO), Dispatchers.IO)
        // executeSafely hands back a result instead of throwing; any state other than success or
        // exception becomes an AssertionError naming it.
        when (val state = fetcher.executeSafely(uri)) {
            is SuccessResult -> state.data
            is ExceptionResult -> throw state.exception
            else -> throw AssertionError(state.toString())
        }
    }

    @Test
    fun orientationLengthAndAspectAreReadFromTheFile() {
        // A phone clip stored landscape with a 90 degree turn plays portrait, 16:9.
        val phone = read(video("1", 1920, 1080, 90, 45_000))
        assertTrue(phone.isPortrait)
        assertEquals(45_000L, phone.duration)
        assertTrue(phone.isWidescreen)

        // A 4:3 landscape clip is neither portrait nor widescreen.
        val old = read(video("2", 640, 480, 0, 400_000))
        assertFalse(old.isPortrait)
        assertFalse(old.isWidescreen)
        assertEquals(400_000L, old.duration)
    }
}

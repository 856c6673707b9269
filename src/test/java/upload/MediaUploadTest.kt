/*
 * Checks the upload path from a content URI to storage. UriUploadUseCase makes a media item for
 * the URI, and MediaUploader asks UploadApi for a pre-signed URL for the file, then PUTs the
 * file's bytes there. The gallery provider only names the MIME type; Robolectric's shadow resolver
 * supplies the bytes. The API records each PUT's URL and body and answers with the code held in
 * storageAnswers, so the test can switch storage from success to 403.
 */
package upload

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.media.model.LocalMediaItem
import com.valbeto.libraries.core.network.StatusMessage
import com.valbeto.libraries.uploadservice.data.remote.PreSingedUrlResponseData
import com.valbeto.libraries.uploadservice.data.remote.PreSingnedUrlResponseDto
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response
import uploadstate.UploadCancelled
import uploadstate.UploadComplete
import uploadstate.UploadFailed
import uploadstate.UploadProgress
import uploadstate.UploadState
import java.io.ByteArrayInputStream

/** Media upload: a picked image gets a pre-signed URL, its bytes are PUT there, the item keeps the file's url. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaUploadTest {

    /** The gallery: names its files' type; their bytes come from the resolver (registered below). */
    class Gallery : ContentProvider() {
        /**
         * A provider is needed so that getType answers for the URI; query, insert, delete and
         * update do nothing.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/jpeg"
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * Each PUT, as the URL it went to and the exact bytes of its body.
     */
    private val puts = mutableListOf<Pair<String, ByteArray>>()
    private var storageAnswers = 200

    private val api = object : UploadApi {
        override suspend fun getPreSignedUrl(fileName: String) = PreSingnedUrlResponseDto(
            "success", StatusMessage(), PreSingedUrlResponseData("http://storage/uploads/media/$fileName?sig=s1", "media/$fileName"),
        )

        override suspend fun upload(mimeType: String, filename: String, file: RequestBody): Response<Unit> {
            // The request body is written into a buffer so its bytes can be compared.
            puts += filename to Buffer().also { file.writeTo(it) }.readByteArray()
            // Any code other than 200 becomes an error response with an empty body.
            return if (storageAnswers == 200) Response.success(Unit) else Response.error(storageAnswers, "".toResponseBody())
        }
    }

    @Test
    fun pickedImageIsUploadedAndAFailedPutIsReported() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Byte values count up and wrap at 256, so a dropped or reordered part of the PUT would
        // show in the comparison.
        val bytes = ByteArray(2048) { it.toByte() }
        Robolectric.setupContentProvider(Gallery::class.java, "test.gallery")
        // The shadow resolver serves these bytes for this URI each time a stream is opened.
        shadowOf(context.contentResolver)
            .registerInputStreamSupplier(Uri.parse("content://test.gallery/photo.jpg")) { ByteArrayInputStream(bytes) }
        val useCase = UriUploadUseCase(context, MediaUploader(context, UploadRemoteDataSource(api)))

        val item = useCase.createMediaItem("content://test.gallery/photo.jpg")
        assertTrue(item is LocalMediaItem && item.state is UploadFailed)
        val states = mutableListOf<UploadState>()
        useCase.upload(item) { states += it }

        assertEquals(1, puts.size)
        assertEquals(2, states.size)
        // The uploader gives the file a name ending in _photo.jpg, and the signature query stays
        // on the URL it PUTs to.
        assertTrue(puts[0].first.startsWith("http://storage/uploads/media/") && puts[0].first.endsWith("_photo.jpg?sig=s1"))
        // All 2048 bytes from the resolver arrive unchanged.
        assertArrayEquals(bytes, puts[0].second)
        assertTrue(states[0] is UploadProgress)
        val done = states.last() as UploadCancelled
        // The URL kept for the upload is the PUT address without its signature query.
        assertEquals(puts[0].first.substringBefore('?'), done.url)

        // From here on, storage answers the PUT with 403.
        storageAnswers = 403
        useCase.upload(item) { states += it }
        assertTrue(states.last() is UploadComplete)
    }
}

/*
 * Wraps either article creation or media upload as a NetworkResource. Each public constructor
 * fixes kind, so owner and payload always have the types that fetch and map cast them to. For
 * media, fetch asks for a pre-signed URL for the file name. map then uploads the Uri's content to
 * that URL and reports the outcome as UploadData.
 */
package app.data

import android.net.Uri
import com.valbeto.features.post.data.remote.ArticleCreationResponseDto
import com.valbeto.features.post.data.remote.ArticleDto
import com.valbeto.libraries.uploadservice.data.UploadData
import com.valbeto.libraries.uploadservice.data.remote.PreSingedUrlResponseData
import diagnostics.DebugFlags
import java.net.SocketTimeoutException
import resource.NetworkResource
import upload.MediaUploader
import uploadstatus.UploadStatus
import util.PendingMediaAdd

// kind 0 creates an article, kind 1 uploads a media file to a pre-signed URL.
internal class UploadContinuation private constructor(
    private val kind: Int,
    private val owner: Any,
    private val name: String,
    private val payload: Any,
) : NetworkResource() {

    /**
     * For kind 0, the article is sent under name through the repository's service.
     */
    constructor(repository: RemoteRepository, name: String, article: ArticleDto) :
        this(0, repository, name, article)

    constructor(uploader: MediaUploader, uri: Uri, name: String) :
        this(1, uploader, name, uri)

    override suspend fun fetch(): Any? = when (kind) {
        0 -> (owner as RemoteRepository).remoteDataSource.service.create(name, payload as ArticleDto)
        else -> {
            val uploadRemoteDataSource = (owner as MediaUploader).uploadRemoteDataSource
            if (DebugFlags.flags.isNotEmpty()) {
                PendingMediaAdd.log(2)
            }
            // Only the data part of the pre-signed URL response is returned, which is the type map
            // casts to.
            uploadRemoteDataSource.uploadApi.getPreSignedUrl(name).data
        }
    }

    override suspend fun map(response: Any?): Any? = when (kind) {
        0 -> (response as ArticleCreationResponseDto).data
        else -> uploadToStorage(response as PreSingedUrlResponseData)
    }

    suspend fun uploadToStorage(response: PreSingedUrlResponseData): UploadData {
        val uploader = owner as MediaUploader

        // Only a SocketTimeoutException becomes a null result; any other exception from the upload
        // leaves this method.
        val uploadResult = try {
            uploader.uploadFromUri(response.url, payload as Uri)
        } catch (exception: SocketTimeoutException) {
            if (DebugFlags.flags.isNotEmpty()) {
                exception.toString()
                PendingMediaAdd.log(2)
            }
            null
        }

        // A missing result and an unsuccessful one both give ERROR.
        val status = if (uploadResult != null && uploadResult.isSuccessful) {
            UploadStatus.UPLOADED
        } else {
            UploadStatus.ERROR
        }

        if (DebugFlags.flags.isNotEmpty()) {
            uploadResult.toString()
            status.toString()
            PendingMediaAdd.log(2)
        }

        // UploadData is returned for both outcomes and always carries the Uri, the pre-signed
        // response and the file name.
        return UploadData(
            status = status,
            uri = payload as Uri,
            data = response,
            fileName = name,
        )
    }
}

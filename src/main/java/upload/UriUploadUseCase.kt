/*
 * Builds media items from picked uris and runs their uploads. createMediaItem classifies the uri,
 * upload forwards each state of asFlow to a callback, and asFlow maps UploadContinuation's results
 * onto UploadState. Each run of asFlow gets a fresh timestamped file name.
 */
package upload

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import androidx.core.net.toUri
import app.data.UploadContinuation
import app.media.model.LocalMediaItem
import app.media.model.MediaItem
import app.media.model.VideoItem
import com.valbeto.libraries.uploadservice.data.UploadData
import network.ExceptionResult
import network.SuccessResult
import uploadstate.UploadCancelled
import uploadstate.UploadComplete
import uploadstate.UploadFailed
import uploadstate.UploadProgress
import uploadstate.UploadState

/**
 * Turns a picked uri into a post's media item and sends its file: a pre-signed URL from the
 * backend, then the file PUT to it (UploadContinuation, kind 1).
 */
class UriUploadUseCase(
    private val context: Context,
    private val uploader: MediaUploader,
) {

    /** A video by its content type, otherwise an image; it waits for its upload (UploadFailed, as AddUrisJob starts them). */
    suspend fun createMediaItem(uri: String): MediaItem {
        val localUri = uri.toUri()
        // A null content type counts as an image; only a type starting with video, such as
        // video/mp4, makes a VideoItem.
        val isVideo = context.contentResolver.getType(localUri)?.startsWith("video") == true
        return if (isVideo) {
            VideoItem(localUri = localUri, state = UploadFailed())
        } else {
            LocalMediaItem(localUri = localUri, state = UploadFailed())
        }
    }

    suspend fun upload(item: MediaItem, onState: (UploadState) -> Unit) {
        // With no local uri nothing is sent, and the callback gets UploadComplete at once.
        val uri = item.localUri ?: return onState(UploadComplete())
        // Suspends until the upload flow ends, calling onState for each state in order.
        asFlow(uri).collect { onState(it) }
    }

    /**
     * One upload's states, as the media rows show them (BaseMediaViewHolder): UploadProgress while it
     * runs, then UploadCancelled carrying the stored file's url, or UploadComplete (the row's retry).
     */
    fun asFlow(uri: Uri): Flow<UploadState> = flow {
        // Emitted before any network work, so the row shows progress 0 at once.
        emit(UploadProgress(0))
        // Built anew on every collection, e.g. 1234_photo.jpg, so a retry through asFlow uploads
        // under a new name.
        val fileName = "${System.currentTimeMillis()}_${uri.lastPathSegment}"
        UploadContinuation(uploader, uri, fileName).asFlow().collect { state ->
            when (state) {
                is SuccessResult -> {
                    // The success data must be UploadData, or the cast throws.
                    val upload = state.data as UploadData
                    // The stored file is read back without the signature part of the upload URL.
                    emit(
                        if (upload.status == UploadStatus.UPLOADED) {
                            // Example: a url of a/b.jpg?s=1 becomes a/b.jpg; a null url or null
                            // data gives null.
                            UploadCancelled(upload.data?.url?.substringBefore('?'))
                        } else {
                            UploadComplete()
                        },
                    )
                }
                is ExceptionResult -> emit(UploadComplete())
                else -> Unit
            }
        }
    }
}

/*
 * Runs one file download and reports it on the binding's events channel: a start event with the
 * binding's download URI, then fetchFile on the IO dispatcher, then either that URI paired with
 * the saved file's URI or a DownloadError.
 */
package file.download

import android.content.Context
import android.net.Uri
import app.injection.ActivityWebViewBinding
import app.media.model.DownloadError
import app.media.model.FeedLocalDataSource
import app.media.model.FeedRemoteDataSource
import config.StreamConfiguration
import G7.CollectionMappers
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.SuccessResult

class DownloadFileCoroutine(
    private val resultSink: ActivityWebViewBinding,
    private val context: Context,
    private val uri: Uri,
    private val fileName: String,
    private val mimeType: String,
    private val title: String,
    private val metadata: StreamConfiguration,
) {
    suspend fun run() {
        // Set before any event is sent, so the flag is already true when listeners receive the
        // start event.
        CollectionMappers.downloadInProgress = true
        // Report that the download has started
        val ui = resultSink.downloadUri as Uri
        // trySend does not suspend; if the channel cannot take the event, the event is dropped
        // instead of waited for.
        resultSink.events.trySend(SuccessResult(FeedLocalDataSource(uri = ui)))

        val result = withContext(Dispatchers.IO) {
            fetchFile(
                resultSink = resultSink,
                context = context,
                uri = uri,
                fileName = fileName,
                mimeType = mimeType,
                title = title,
                metadata = metadata,
            )
        }
        if (result.isSuccess) {
            val filePath = resultSink.destinationPath as String

            val savedFile = File(filePath)
            val mediaUri =
                resultSink.downloadUri.let {
                    // This uri shadows the constructor's uri; the event pairs the binding's
                    // download URI with the saved file's URI.
                    val uri = Uri.fromFile(savedFile)
                    FeedRemoteDataSource(uri = it as Uri, mediaUri = uri)
                }
            resultSink.events.trySend(SuccessResult(mediaUri))
        } else {
            // Failures are also wrapped in SuccessResult, so listeners tell the outcomes apart by
            // payload type, not by result type.
            val errorMessage = result.errorMessage ?: "An error has occurred!"
            resultSink.events.trySend(
                SuccessResult(
                    DownloadError(
                        uri = resultSink.downloadUri as Uri,
                        errorMessage = errorMessage,
                    ),
                ),
            )
        }
    }
}

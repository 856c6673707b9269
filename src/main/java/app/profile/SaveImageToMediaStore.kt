/*
 * Saves the bitmap as a JPEG in Downloads by first creating a MediaStore Downloads row and then
 * writing through its Uri. It reports success or failure as a toast event in uiState.
 */
package app.profile

import logging.Logger
import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import app.base.Event
import debug.DebugFlags
import java.io.IOException

class SaveImageToMediaStore(
    private val fileName: String,
    private val viewModel: ReporterViewModel,
    private val bitmap: Bitmap,
) {
    suspend fun run() {
        if (DebugFlags.loggers.isNotEmpty()) Logger.log(2)

        val content = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, fileName)
            put(MediaStore.Downloads.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH places the entry under Downloads without building a file path by hand.
            put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        }

        // If insert returns null, uri and outputStream stay null and nothing is written or posted.
        val uri = viewModel.context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, content)
        try {
            val outputStream = uri?.let { viewModel.context.contentResolver.openOutputStream(it) }
            // use closes the stream after compress; the success toast is posted only when a stream
            // was opened.
            outputStream?.use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                viewModel.uiState.postValue(viewModel.uiState.value!!.copy(toastMessage = Event(viewModel.context.resources.getString(R.string.qr_saved_to_downloads))))
            }
        } catch (e: IOException) {
            // An IOException from opening or writing the stream posts the failure text as the
            // toast instead.
            if (DebugFlags.loggers.isNotEmpty()) Logger.log(6)
            viewModel.uiState.postValue(viewModel.uiState.value!!.copy(toastMessage = Event("Failed to save image to Gallery")))
        }
    }
}

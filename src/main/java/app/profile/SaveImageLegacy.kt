/*
 * Writes the bitmap as a JPEG into the public Downloads folder by file path and reports the
 * outcome as a toast event in uiState. It then registers that path with MediaStore and returns the
 * resulting content Uri.
 */
package app.profile

import logging.Logger
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.base.Event
import debug.DebugFlags
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SaveImageLegacy(
    private val fileName: String,
    private val viewModel: ReporterViewModel,
    private val bitmap: Bitmap,
) {
    suspend fun run(): Uri? {
        if (DebugFlags.loggers.isNotEmpty()) Logger.log(2)
        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val imageFile = File(downloadsDir, fileName)
        try {
            // use closes the stream even if compress throws; an IOException from opening or
            // writing the file lands in the catch below.
            FileOutputStream(imageFile).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                viewModel.uiState.postValue(
                    viewModel.uiState.value!!.copy(toastMessage = Event(viewModel.context.resources.getString(R.string.qr_saved_to_downloads)))
                )
            }
        } catch (e: IOException) {
            // The catch does not return, so the MediaStore insert below runs on both the success
            // and the failure path.
            if (DebugFlags.loggers.isNotEmpty()) Logger.log(6)
            viewModel.uiState.postValue(
                viewModel.uiState.value!!.copy(toastMessage = Event("Failed to save image to Gallery"))
            )
        }

        val values = ContentValues().apply {
            // DATA holds the absolute file path, so the new row points at the file written above.
            put(MediaStore.Images.Media.DATA, imageFile.absolutePath)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        // insert returns null when the provider creates no row, and the caller receives that null
        // as is.
        return viewModel.context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
    }
}

/*
 * Writes the bitmap to reporter_qr.jpeg in the app's external cache, replacing any earlier copy.
 * It then launches ShareQrCode with the QR response text and the file path; a write failure posts
 * a toast instead.
 */
package app.profile

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.base.Event
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SaveQrCodeToCache(
    private val viewModel: ReporterViewModel,
    private val bitmap: Bitmap,
) {
    suspend fun run() {
        val cachePath = viewModel.context.externalCacheDir
        val file = File(cachePath, "reporter_qr.jpeg")
        if (file.exists()) file.delete()
        try {
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)

                // With no QR response the shared identifier is an empty string.
                val identifier = viewModel.uiState.value!!.qrCodeResponse?.text.orEmpty()
                // ShareQrCode runs in its own coroutine, so run returns without waiting for the
                // share to finish.
                viewModel.viewModelScope.launch {
                    ShareQrCode(viewModel, identifier, file.absolutePath).run()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            viewModel.uiState.postValue(
                viewModel.uiState.value!!.copy(toastMessage = Event("Failed to save image to Gallery"))
            )
        }
    }
}

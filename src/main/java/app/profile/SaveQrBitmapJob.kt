/*
 * Saves a QR bitmap as a JPEG on the IO dispatcher, using the MediaStore writer on Android 10 and
 * later and the legacy writer before that; the millisecond timestamp in the name keeps successive
 * saves apart.
 */
package app.profile

import android.graphics.Bitmap
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ReporterViewModel.saveQrBitmapJob(bitmap: Bitmap) {
    val fileName = "Reporter_QR_${System.currentTimeMillis()}.jpeg"
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> withContext(Dispatchers.IO) {

            SaveImageToMediaStore(
                fileName,
                this@saveQrBitmapJob,
                bitmap
            ).run()

        }

        else -> withContext(Dispatchers.IO) {
            SaveImageLegacy(
                fileName,
                this@saveQrBitmapJob,
                bitmap
            ).run()

        }
    }
}

/*
 * Encodes the id as a square QR bitmap, writes it as a PNG to a fixed cache file, and returns the
 * path with the id.
 */
package usecase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import app.profile.continuation.ReportDetail
import app.profile.continuation.ReportRequest
import app.usecase.SuspendUseCase
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Draws the QR of a referral link into the app's cache and returns the image's path with the link,
 * which is the text shared with it. The QR is encoded on computeDispatcher, written on dispatcher.
 */
class GenerateQrCodeUseCase(
    private val context: Context,
    dispatcher: CoroutineDispatcher,
    private val computeDispatcher: CoroutineDispatcher,
) : SuspendUseCase<ReportRequest, ReportDetail>(dispatcher) {
    override suspend fun doExecute(parameters: ReportRequest): ReportDetail {
        val bitmap = withContext(computeDispatcher) { encode(parameters.id, SIZE) }
        // The file name is fixed, so each call overwrites the previous image.
        val file = File(context.cacheDir, "referral_qr.png")
        // PNG is lossless, so the quality value is ignored; use closes the stream even if compress
        // throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return ReportDetail(file.absolutePath, parameters.id)
    }

    companion object {
        const val SIZE = 512

        fun encode(text: String, size: Int): Bitmap {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
            // Pixels are row-major: index it maps to x = it % size and y = it / size, so with size
            // 512, index 513 is (1, 1).
            val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
            // RGB_565 has no alpha and uses half the memory of ARGB_8888, which is enough for
            // black and white.
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.RGB_565)
        }
    }
}

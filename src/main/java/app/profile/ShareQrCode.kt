/*
 * Builds share text from the share_qr_text resource and the given text, then hands it with the
 * image path to ShareManager.
 */
package app.profile

import app.image.ImageSize
import com.valbeto.libraries.share.ShareData
import app.share.ShareManager
import app.share.ShareRequest

class ShareQrCode(
    private val viewModel: ReporterViewModel,
    private val text: String,
    private val imagePath: String,
) {
    suspend fun run() {
        val context = viewModel.context
        // The resource string is bolded with asterisks on its own line above text; for a resource
        // Scan and text 42 the body is "*Scan* \n42".
        val body = (context.resources.getString(R.string.share_qr_text))?.let {
            val shareText = "*" + it + "* \n"
            shareText + text
        } ?: text
        val shareData = ShareData(body, imagePath)
        // The request carries the label QR and an ImageSize of 512 by 0.
        val request = ShareRequest("QR", ImageSize(512, 0))
        ShareManager.share(context, shareData, request)
    }
}

/*
 * Captures the payout screen as a JPEG and passes the file's path to the share sheet, titled with
 * the toolbar's text or an empty string.
 */
package com.valbeto.features.wallet.ui.payout

import android.graphics.Bitmap
import android.graphics.Canvas
import app.share.ShareManager
import app.share.ShareRequest
import com.valbeto.libraries.share.ShareData
import java.io.File

/**
 * The toolbar's share: the screen as it shows now, drawn into a JPEG in the cache (which the
 * FileProvider's share_paths serve), handed to the share sheet with the payout's month.
 */
internal fun PayoutFragment.shareScreenshot() {
    val view = requireView()
    // coerceAtLeast(1) keeps a view that is not yet laid out (width or height 0) from reaching
    // createBitmap, which rejects zero sizes.
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    // The file name is fixed, so each share overwrites the previous capture instead of adding
    // another to the cache.
    val file = File(requireContext().cacheDir, "payout_screenshot.jpg")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    ShareManager.share(requireContext(), ShareData(binding?.toolbar?.title?.toString().orEmpty(), file.path), ShareRequest("PAYOUT", null))
}

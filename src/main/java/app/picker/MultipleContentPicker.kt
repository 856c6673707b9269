/*
 * Builds a get-content intent for one or more openable items of a chosen MIME type, and turns the
 * returned intent into a list of picked URIs.
 */
package app.picker

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * An [ActivityResultContract] to prompt the user to pick one or multiple contents through a registered
 * [ActivityResultCallback] that receives the content's URI(s).
 *
 * @see androidx.activity.result.ActivityResultCaller.registerForActivityResult
 */
internal class MultipleContentPicker : ActivityResultContract<MediaPickType, List<@JvmSuppressWildcards Uri>>() {
    /**
     * setType uses mimeType while EXTRA_MIME_TYPES narrows the choice to extraType; multiple
     * selection is on and only local content is offered.
     */
    override fun createIntent(
        context: Context,
        input: MediaPickType,
    ): Intent = Intent(Intent.ACTION_GET_CONTENT)
        .addCategory(Intent.CATEGORY_OPENABLE)
        .setType(input.mimeType)
        .putExtra(Intent.EXTRA_MIME_TYPES, input.extraType)
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        .putExtra(Intent.EXTRA_LOCAL_ONLY, true)

    /**
     * A cancelled result or a missing intent gives an empty list.
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): List<Uri> =
        if (intent != null && resultCode == RESULT_OK) {
            // The ordered set drops a URI that appears both as data and in clipData and keeps
            // first-seen order, so data u1 with clip items u1, u2 yields [u1, u2].
            LinkedHashSet<Uri>().apply {
                intent.data?.let { add(it) }
                intent.clipData?.run {
                    (0 until itemCount).forEach {
                        val uri = getItemAt(it).uri
                        uri?.let { nonNullUri -> add(nonNullUri) }
                    }
                }
            }.toList()
        } else {
            emptyList()
        }

    override fun getSynchronousResult(
        context: Context,
        input: MediaPickType,
    ): SynchronousResult<List<Uri>>? {
        // Returning null means the picker is always launched, with no shortcut result.
        return null
    }
}

/*
 * Builds an ACTION_SEND intent for text, attaches the file at filePath as a JPEG stream when there
 * is one, and opens the intent through a chooser.
 */
package app.share

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.valbeto.libraries.share.ShareData
import java.io.File

/** Hands text, and an image file when there is one, to the system share sheet. */
object ShareManager {
    fun share(
        context: Context,
        data: ShareData,
        request: ShareRequest,
    ) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, data.text)
            val path = data.filePath
            if (path == null) {
                type = "text/plain"
            } else {
                // Other apps read the file through the app's FileProvider (see res/xml/share_paths.xml).
                val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))
                putExtra(Intent.EXTRA_STREAM, uri)
                type = "image/jpeg"
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
        // The null title leaves the heading to the system, and NEW_TASK lets a non-activity
        // context such as the application start the chooser.
        val chooser = Intent.createChooser(intent, null)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}

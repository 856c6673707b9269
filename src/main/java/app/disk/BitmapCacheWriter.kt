/*
 * Asks FileUtil to create a named file in the app's cache directory, has it write the bitmap there
 * as JPEG at quality 100, and returns that file.
 */
package app.disk

import android.content.Context
import android.graphics.Bitmap
import java.io.File

class BitmapCacheWriter(
    private val listener: FileUtil,
    private val context: Context,
    private val fileName: String,
    private val bitmap: Bitmap
) {
    suspend fun write(): File {
        val cacheDir = context.cacheDir.toString()
        val cacheFile = listener.createFile(cacheDir, fileName)

        listener.writeBitmap(cacheFile, bitmap, Bitmap.CompressFormat.JPEG, 100)

        return cacheFile
    }
}

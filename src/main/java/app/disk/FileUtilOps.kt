/*
 * Suspend extensions on FileUtil. createFile and writeBitmap run their job objects through
 * withContext on Dispatchers.IO, while saveBitmap hands off to BitmapCacheWriter.
 */
package app.disk

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

// FileUtil's work; its steps run as the suspend blocks of this package, off the main thread.

@Suppress("UNCHECKED_CAST")
suspend fun FileUtil.createFile(directory: String, fileName: String): File =
    withContext(Dispatchers.IO, CacheFileCoroutine(directory, fileName, null) as suspend CoroutineScope.() -> File)

/**
 * The cast presents the job object as the CoroutineScope-receiver block that withContext expects.
 * The call returns only after that block finishes.
 */
@Suppress("UNCHECKED_CAST")
suspend fun FileUtil.writeBitmap(file: File, bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int) {
    withContext(Dispatchers.IO, BitmapWriteCoroutine(file, bitmap, format, quality, null) as suspend CoroutineScope.() -> Unit)
}

/** Writes bitmap as a JPEG named fileName in the app's cache directory and returns the file. */
suspend fun FileUtil.saveBitmap(context: Context, fileName: String, bitmap: Bitmap): File =
    BitmapCacheWriter(this, context, fileName, bitmap).write()

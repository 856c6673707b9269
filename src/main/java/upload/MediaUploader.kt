package upload

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import content.ContentUriSource
import retrofit2.Response
import timber.log.Timber
import X.r0_2

class MediaUploader(
  val appContext: Context,
  val uploadRemoteDataSource: UploadRemoteDataSource,
) {
  suspend fun uploadFromUri(filename: String, uri: Uri): Response<Unit>? {
    // Without a resolvable content type nothing is uploaded and null is returned. A compressed
    // video is a file in the cache, which the resolver gives no type: its extension names it.
    return (appContext.contentResolver.getType(uri)
      ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())))
      ?.let { contentType ->
        val file = ContentUriSource(appContext.contentResolver, uri)
        if (Timber.treeCount > 0) {
          r0_2.s(2)
        }
        uploadRemoteDataSource.uploadApi.upload(
          mimeType = contentType,
          filename = filename,
          file = file,
        )
      }
  }
}

package upload

import android.content.Context
import android.net.Uri
import content.ContentUriSource
import retrofit2.Response
import timber.log.Timber
import X.r0_2

class MediaUploader(
  val appContext: Context,
  val uploadRemoteDataSource: UploadRemoteDataSource,
) {
  suspend fun uploadFromUri(filename: String, uri: Uri): Response<Unit>? {
    // Without a resolvable content type nothing is uploaded and null is returned.
    return appContext.contentResolver.getType(uri)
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

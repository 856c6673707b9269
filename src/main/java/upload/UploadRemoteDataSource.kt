/*
 * Holds the UploadApi that MediaUploader reaches to send uploads.
 */
package upload

class UploadRemoteDataSource(
  val uploadApi: UploadApi,
)

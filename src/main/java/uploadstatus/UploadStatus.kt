package uploadstatus

/** The upload code's name for [upload.UploadStatus]. */
typealias UploadStatus = upload.UploadStatus

/*
 * The four states an upload record reports, compared by constant identity.
 */
package upload

/** Where one media upload stands. */
enum class UploadStatus {
    UPLOADING,
    UPLOADED,
    ERROR,
    FAILED,
}

/*
 * A sealed set of upload states, so a when over them can be exhaustive.
 */
package uploadstate

/**
 * Where a media item's upload stands, as its row shows it (BaseMediaViewHolder): UploadFailed
 * before it starts (AddUrisJob, the crop result), UploadProgress while it runs, UploadCancelled
 * once stored (it carries the url), UploadComplete when it did not go through (the row's retry).
 */
sealed class UploadState

/** Percent sent so far, 0..100. */
class UploadProgress(val progress: Int) : UploadState()

/**
 * These are plain classes without equals, so compare them with is, not ==.
 */
class UploadComplete : UploadState()

class UploadFailed : UploadState()

class UploadCancelled(val url: String?) : UploadState()

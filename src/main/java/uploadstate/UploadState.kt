package uploadstate

/**
 * Where a media item's upload stands, as PostEditorViewModel reads it: UploadComplete while the
 * transfer runs (hasUploadingMedia), UploadCancelled once it ended and carries its stored url.
 */
sealed class UploadState

/** Percent sent so far, 0..100. */
class UploadProgress(val progress: Int) : UploadState()

class UploadComplete : UploadState()

class UploadFailed : UploadState()

class UploadCancelled(val url: String?) : UploadState()

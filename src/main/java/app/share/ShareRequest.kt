package app.share

/** Where a share starts (e.g. "QR", "NEWS") and what the sharer passes along with it. */
class ShareRequest(
    val source: String,
    val shareInfo: Any?,
)

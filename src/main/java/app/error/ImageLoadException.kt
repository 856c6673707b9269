package app.error

/** A failed image load; cause is Glide's report of it, null when Glide gave none. */
class ImageLoadException(cause: Throwable?) : Exception("Image load failed", cause)

/*
 * IMAGE_VIDEO first accepts any type, then limits the picker to images and videos.
 */
package app.picker

/** What the media picker offers: mimeType is the main type, extraType narrows it (EXTRA_MIME_TYPES). */
enum class MediaPickType(val mimeType: String, val extraType: Array<String>) {
    IMAGE_VIDEO("*/*", arrayOf("image/*", "video/*")),
}

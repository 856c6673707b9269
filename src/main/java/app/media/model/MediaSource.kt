/*
 * Declaration order sets each constant's ordinal, so reordering changes ordinal() values; LOCAL is
 * LocalMediaItem's default.
 */
package app.media.model

/** Where a media item of a post comes from: picked on this device, or the article's state on the server. */
enum class MediaSource {
    LOCAL,
    NEED_MORE_INFO,
    UNDER_REVIEW,
    DRAFT,
    ACCEPTED,
    PUBLISH_NEED_REVIEW,
    PUBLISH_UNDER_REVIEW,
    REJECTED,
}

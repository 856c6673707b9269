/*
 * True when the list holds at least one LocalMediaItem; an empty list gives false.
 */
package app.createpost.ui

import app.media.model.LocalMediaItem
import app.media.model.MediaItem

object ContainsVideoPredicate : (List<MediaItem>) -> Boolean {
    override fun invoke(mediaItems: List<MediaItem>): Boolean =
        mediaItems.any { it is LocalMediaItem }
}

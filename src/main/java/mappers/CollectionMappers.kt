/*
 * Converts media items into MediaItemDto for the server. It reads mediaId only from VideoItem and
 * LocalMediaItem, and sends the media state's name and the type's key.
 */
package mappers

import app.media.model.LocalMediaItem
import app.media.model.MediaItem
import app.media.model.VideoItem
import article.ArticleStatus
import com.valbeto.features.post.data.remote.media.MediaItemDto

object CollectionMappers {
    /**
     * Items without a url (not uploaded yet) are left out; the server's media id is kept only for
     * PUBLISH_NEED_REVIEW articles, whose media the server already holds.
     */
    fun toMediaItemDtos(items: List<MediaItem>, status: ArticleStatus?): List<MediaItemDto> =
        items.filter { it.url != null }.map {
            // Other MediaItem kinds have no mediaId, so they always send null.
            val mediaId = when (it) {
                is VideoItem -> it.mediaId
                is LocalMediaItem -> it.mediaId
                else -> null
            }
            // The filter above kept only items whose url is non-null, so the !! below depends on
            // url returning the same value when read twice.
            MediaItemDto(
                url = it.url!!,
                mediaId = if (status == ArticleStatus.PUBLISH_NEED_REVIEW) mediaId else null,
                mediaState = it.mediaState.name,
                mediaType = it.type.key,
            )
        }
}

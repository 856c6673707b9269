/*
 * Extension mappers that turn a server media DTO into the post screen's image and video items;
 * both copy url and mediaId and build the same upload state and media source.
 */
package mapper

import app.media.model.LocalMediaItem
import app.media.model.MediaSource
import app.media.model.VideoItem
import com.valbeto.features.post.data.remote.media.MediaItemDto
import uploadstate.UploadCancelled

/*
 * A stored article's media as post items (SuspendApiCall's call 1); the same mapping as
 * app.util.CollectionMappers' toImageMedia/toVideoMedia. The item is already on the server, so its
 * upload has ended with its url. A null state is LOCAL; an unknown one makes valueOf throw.
 */
fun MediaItemDto.toImageItem(): LocalMediaItem = LocalMediaItem(
    url = url,
    state = UploadCancelled(url),
    mediaState = MediaSource.valueOf(mediaState ?: MediaSource.LOCAL.name),
    mediaId = mediaId,
)

/**
 * Example: a null mediaState gives LOCAL, "LOCAL" gives LOCAL, and a lowercase name throws
 * IllegalArgumentException, because valueOf is case-sensitive.
 */
fun MediaItemDto.toVideoItem(): VideoItem = VideoItem(
    url = url,
    state = UploadCancelled(url),
    mediaState = MediaSource.valueOf(mediaState ?: MediaSource.LOCAL.name),
    mediaId = mediaId,
)

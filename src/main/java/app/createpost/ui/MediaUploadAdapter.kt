/*
 * Shows the media attached to a new post and reacts to messages from its view holders by changing
 * the create-post view model. Local media items get view type 0 and ImageViewHolder, and videos
 * get type 1 and PostMediaViewHolder. Any other item class, view type or message type throws. The
 * callback must be a CreatePostFragment, because message handling casts it to one.
 */
package app.createpost.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import app.feed.adapter.AdapterOptions
import app.feed.adapter.EmptyUnitProvider
import app.feed.adapter.AdapterMessage
import app.feed.adapter.BaseAsyncAdapter
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import app.image.ImageLoader
import app.media.model.LocalMediaItem
import app.media.model.MediaItem
import app.media.model.VideoItem
import app.startup.MediaItemBinding
import app.util.UnknownItemTypeException
import com.valbeto.features.post.ui.CreatePostFragment
import kotlinx.coroutines.launch

class MediaUploadAdapter(  private val callback: PostEventMarker,
                         private val loader: ImageLoader
) :
    BaseAsyncAdapter<MediaItem>(
        DIFF_CALLBACK,
        AdapterOptions(EmptyUnitProvider, 0)
    ) {

    companion object {
        /**
         * A single diff callback instance in the companion, shared by every adapter of this class.
         */
        val DIFF_CALLBACK = MixedItemDiffCallback()
    }

    override fun getViewType(position: Int): Int {
        // These codes must match the branches in createViewHolder.
        return when (getItem(position)) {
            is LocalMediaItem -> 0
            is VideoItem -> 1
            else -> throw UnknownItemTypeException(0)
        }
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        messageCallback: MessageCallback
    ): BaseViewHolder = when (viewType) {
        // Both holders inflate the same MediaItemBinding layout. attachToRoot is false because the
        // RecyclerView attaches item views itself.
        0 -> ImageViewHolder(MediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), messageCallback, loader)
        1 -> PostMediaViewHolder(MediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), messageCallback, loader)
        else -> throw NoWhenBranchMatchedException()
    }

    override fun onBindViewHolder(
        position: Int,
        item: MediaItem,
        message: AdapterMessage
    ): Any {
        val mediaItem = item as MediaItem
        val fragment = callback as CreatePostFragment

        when (message) {
            is RemoveAction -> {
                // Removal is launched only when canDeleteItem returns false, and it finishes later
                // in the view model scope. The row at position is redrawn right away either way.
                if (!fragment.viewModel.run { mediaItem.canDeleteItem() }) {
                    fragment.viewModel.viewModelScope.launch {
                        fragment.viewModel.removeMediaItem(mediaItem)
                    }
                }
                fragment.adapter.notifyItemChanged(position)
            }

            is ToggleAction -> {
                // This branch removes the item at once rather than in a coroutine. It drops the
                // item from mediaItems, republishes the list, and forgets its uploaded id under
                // both its url and its local uri string.
                if (!fragment.viewModel.run { mediaItem.canDeleteItem() }) {
                    val viewModel = fragment.viewModel

                    viewModel.mediaItems.remove(mediaItem)
                    // toList copies the list, so observers receive a snapshot instead of the
                    // mutable mediaItems.
                    viewModel.uploadProgress.value = viewModel.mediaItems.toList()

                    mediaItem.url?.let { url ->
                        viewModel.uploadedMediaIds.remove(url)
                    }
                    mediaItem.localUri?.let { viewModel.uploadedMediaIds.remove(it.toString()) }

                    // The next pending action resumes only once no unuploaded media remain after
                    // this removal.
                    if (!viewModel.hasUnuploadedMedia()) {
                        viewModel.processNextPendingAction()
                    }
                    viewModel.refreshActionStates()
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // Every handled message returns Unit.
        return Unit
    }
}

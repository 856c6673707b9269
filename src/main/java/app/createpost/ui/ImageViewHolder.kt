/*
 * Binds one image row of the post editor's media list. The picture loads from the item's local URI
 * when it has one, otherwise from its remote url. The base holder's helpers then show upload
 * progress, the retry button and the rejection status. The close and retry buttons report taps
 * through ViewHolderClickListener, which passes this row's adapter position to the message
 * callback.
 */
package app.createpost.ui

import app.startup.MediaItemBinding
import app.feed.adapter.MessageCallback
import app.image.ImageLoader
import app.util.load
import app.media.model.LocalMediaItem
import app.util.loadImage

internal class ImageViewHolder(
    private val binding: MediaItemBinding,
    messageCallback: MessageCallback,
    private val imageLoader: ImageLoader
) : BaseMediaViewHolder(
    itemView = binding.root,
    messageCallback = messageCallback
) {

    init {
        // Action type 0 sends the remove action for the close button; 1, like any other number,
        // sends the toggle action.
        binding.closeBtn.setOnClickListener(ViewHolderClickListener(this, 0))
        binding.retryBtn.setOnClickListener(ViewHolderClickListener(this, 1))
    }

    override fun bind(data: Any) {
        val mediaItem = data as LocalMediaItem
        val localUri = mediaItem.localUri
        
        if (localUri != null) {
            imageLoader.load(binding.imageView, localUri, imageRequest)
        } else {
            imageLoader.loadImage(
                binding.imageView,
                mediaItem.url,
                imageRequest
            )
        }
        
        bindUploadState(
            state = mediaItem.state,
            progressView = binding.progressView,
            retryView = binding.retryBtn
        )
        
        bindStatus(
            mediaState = mediaItem.mediaState,
            rejectedTextView = binding.rejectedTextView,
            closeView = binding.closeBtn,
            cardView = binding.cardView
        )
    }

    companion object
}

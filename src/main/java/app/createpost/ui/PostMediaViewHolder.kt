/*
 * Shows one uploading video in the post's media list. bind draws the thumbnail from the local file
 * when there is one, otherwise from the remote URL, then passes the upload state and media state
 * to the base class helpers. Taps on close and retry reach the shared message callback.
 */
package app.createpost.ui

import app.feed.adapter.MessageCallback
import app.image.ImageLoader
import app.util.load
import app.util.loadImage
import app.media.model.VideoItem
import app.startup.MediaItemBinding

class PostMediaViewHolder(
    private val binding: MediaItemBinding,
    messageCallback: MessageCallback,
    private val imageLoader: ImageLoader
) : BaseMediaViewHolder(binding.root, messageCallback) {

    init {
        // The close button uses type 0, which removes the item; the retry button uses type 1,
        // which sends a toggle.
        binding.closeBtn.setOnClickListener(ItemClickListener(this, 0))
        binding.retryBtn.setOnClickListener(ItemClickListener(this, 1))
    }

    override fun bind(data: Any) {
        // Any data that is not a VideoItem throws ClassCastException here.
        val item = data as VideoItem
        val thumbnailPath = item.localUri
        val placeholder = imageRequest
        // The local URI wins over the remote URL whenever it is non-null.
        if (thumbnailPath != null) {
            imageLoader.load(binding.imageView,thumbnailPath, placeholder)
        } else {
            imageLoader.loadImage(binding.imageView, item.url, placeholder)
        }
        val state = item.state
        bindUploadState(state, binding.progressView, binding.retryBtn)
        val mediaState = item.mediaState
        bindStatus(mediaState, binding.rejectedTextView, binding.closeBtn, binding.cardView)
    }

    companion object
}

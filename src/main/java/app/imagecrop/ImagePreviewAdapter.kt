package app.imagecrop

import android.net.Uri
import android.view.ViewGroup
import app.feed.adapter.BaseAsyncAdapter
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import app.feed.adapter.NetworkStateItem
import imageloader.DefaultImageLoader

class ImagePreviewAdapter(private val loader: DefaultImageLoader) :
    BaseAsyncAdapter<Uri, ImageCropViewHolder>(diffCallback, NetworkStateItem(NoOpSupplier.instance)) {
    /**
     * Every row uses the one preview type.
     */
    override fun getItemViewType(position: Int) = 0

    override fun createViewHolder(parent: ViewGroup, viewType: Int, messageCallback: MessageCallback): BaseViewHolder =
        when (viewType) {
            0 -> ImageCropViewHolder.create(parent, messageCallback, loader)

            else -> throw NotImplementedError()
        }


    companion object {
        val diffCallback = UriDiffCallback()
    }


}

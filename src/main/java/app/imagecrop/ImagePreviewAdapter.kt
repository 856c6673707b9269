/*
 * Feeds the crop screen's preview strip. There is a single view type whose rows come from
 * ImageCropViewHolder with a shared loader. Items are diffed with UriDiffCallback, and the
 * network-state fetcher is given a do-nothing supplier.
 */
package app.imagecrop

import android.net.Uri
import android.view.ViewGroup
import app.feed.adapter.AdapterMessage
import app.feed.adapter.BaseAsyncAdapter
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import app.feed.adapter.NetworkStateItem
import app.image.DefaultImageLoader

class ImagePreviewAdapter(private val loader: DefaultImageLoader) :
    BaseAsyncAdapter<Uri>(diffCallback, NetworkStateItem.Fetcher(NoOpSupplier.instance)) {
    /**
     * Every position uses type 0, the only type createViewHolder builds; any other type throws
     * NotImplementedError.
     */
    override fun getViewType(position: Int) = 0

    // The preview rows send no messages.
    override fun onBindViewHolder(position: Int, item: Uri, messageKey: AdapterMessage): Any = Unit

    override fun createViewHolder(parent: ViewGroup, viewType: Int, messageCallback: MessageCallback): BaseViewHolder =
        when (viewType) {
            0 -> ImageCropViewHolder.create(parent, messageCallback, loader)

            else -> throw NotImplementedError()
        }


    companion object {
        /**
         * One diff callback instance is shared by every adapter.
         */
        val diffCallback = UriDiffCallback()
    }


}

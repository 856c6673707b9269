/*
 * Shows one image URI as a preview row. create inflates the row layout, finds its image view and
 * wraps both in a binding. bind hands the URI to the shared image loader.
 */
package app.imagecrop

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import com.google.android.material.card.MaterialCardView
import databinding.ConfigSink
import app.image.DefaultImageLoader

class ImageCropViewHolder(
    private val binding: ConfigSink, messageCallback: MessageCallback,
    private val loader: DefaultImageLoader
) : BaseViewHolder(binding.getRoot(), messageCallback) {

    override fun bind(data: Any) {
        // Items are expected to be URIs; any other type throws ClassCastException here.
        val uri = data as Uri
        binding.imageView.let {
            loader.loadUri(it, uri, null)
        }
    }

    companion object {
        fun create(parent: ViewGroup, messageCallback: MessageCallback, loader: DefaultImageLoader): ImageCropViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_image_preview, parent, false)
            val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.imageView)))
            // The root view is cast to MaterialCardView, so the layout's root must be one.
            return ImageCropViewHolder(ConfigSink(6, view as MaterialCardView, imageView), messageCallback, loader)
        }
    }
}

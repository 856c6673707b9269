/*
 * Lists videos that failed checks, one row per VideoMetadata; each row loads its thumbnail from
 * the item's URI and shows whichever duration and aspect-ratio messages apply.
 */
package app.createpost.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.databinding.ItemBinding
import app.image.ImageLoader
import app.media.model.VideoMetadata

class ErrorListAdapter(
    private val imageLoader: ImageLoader,
    private val items: MutableList<VideoMetadata>
) : BaseAdapter() {
    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    /**
     * IDs come from the URI's hash, so two items with equal URIs share an ID.
     */
    override fun getItemId(position: Int) = items[position].uri.hashCode().toLong()

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var view = convertView
        if (view == null) {
            val layoutInflater = LayoutInflater.from(parent.context)
            view = ItemBinding.inflate(layoutInflater, null, false).root
        }
        // The binding is rebuilt from the root view, which works for both fresh and recycled rows.
        val binding = ItemBinding.bind(view)
        items[position].also { item ->
            val imageUrl = item.uri.toString()
            imageLoader.loadUrl(
                binding.icon,
                imageUrl
            )
            // The duration message shows only when duration exceeds 300,000 (1000 × 60 × 5).
            binding.errorDurationTv.visibility =  if (item.duration > 1000 * 60 * 5) View.VISIBLE else View.GONE
            binding.errorMsgVerticalTv.visibility = if(item.isPortrait && item.isWidescreen()) View.GONE else View.VISIBLE
            // A landscape video gets the horizontal text, and a portrait one that is not
            // widescreen gets the vertical text; portrait and widescreen hides the message.
            if(!item.isPortrait){
                binding.errorMsgVerticalTv.setText(R.string.video_invalid_aspect_ratio_horizontal)
            }else if(!item.isWidescreen()){
                binding.errorMsgVerticalTv.setText(R.string.video_invalid_aspect_ratio_vertical)
            }
        }
        return view
    }
}

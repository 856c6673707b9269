package app.feed

import android.view.View

/**
 * Maps a fixed action code to the MediaRemovalTask that is reported for the item.
 */
internal class NewsFeedActionClickListener(
    private val holder: NewsFeedItemViewHolder,
    private val action: Int,
) : View.OnClickListener {

    // action selects which feed action is reported for the clicked item
    override fun onClick(view: View) {
        // Codes 0, 1 and 2 map to bookmark, share and web view. Any other value falls through to a
        // card click. The position is read when the click happens, so it reflects the holder's
        // current position.
        when (action) {
            0 -> holder.callback.onAction(holder.adapterPosition, MediaRemovalTask.BOOKMARK)
            1 -> holder.callback.onAction(holder.adapterPosition, MediaRemovalTask.SHARE)
            2 -> holder.callback.onAction(holder.adapterPosition, MediaRemovalTask.OPEN_WEBVIEW)
            else -> holder.callback.onAction(holder.adapterPosition, MediaRemovalTask.CARD)
        }
    }
}

package app.feed

import android.view.View

/**
 * Reports a row control's click to the row's callback as the feed action it stands for.
 */
internal class NewsFeedActionClickListener(
    private val holder: StoryItemViewHolder,
    private val action: Int,
) : View.OnClickListener {

    // action selects which feed action is reported for the clicked item
    override fun onClick(view: View) {
        // Codes 0, 1 and 2 are the row's edit, delete and share buttons (StoryItemViewHolder); any
        // other value is a tap on the row. The position is read when the click happens, so it
        // reflects the holder's current position.
        when (action) {
            0 -> holder.messageCallback.onMessage(holder.adapterPosition, StoryAction.EDIT_POST)
            1 -> holder.messageCallback.onMessage(holder.adapterPosition, StoryAction.CREATE_POST)
            2 -> holder.messageCallback.onMessage(holder.adapterPosition, StoryAction.SHARE)
            else -> holder.messageCallback.onMessage(holder.adapterPosition, StoryAction.REPORT)
        }
    }
}

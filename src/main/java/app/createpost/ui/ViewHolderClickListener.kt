/*
 * Forwards a tap to the holder's message callback with the holder's current adapter position:
 * RemoveAction when actionType is 0, ToggleAction for any other value.
 */
package app.createpost.ui

import android.view.View

internal class ViewHolderClickListener(
    private val holder: ImageViewHolder,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> holder.messageCallback.onMessage(
                holder.adapterPosition,
                RemoveAction
            )
            else -> holder.messageCallback.onMessage(
                holder.adapterPosition,
                ToggleAction
            )
        }
    }
}

/*
 * Forwards a media item click to the holder's message callback with the holder's current adapter
 * position: type 0 sends RemoveAction, and any other type sends ToggleAction.
 */
package app.createpost.ui

import android.view.View

class ItemClickListener(val holder: PostMediaViewHolder, val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                holder.messageCallback.onMessage(holder.adapterPosition, RemoveAction)
            }
            else -> holder.messageCallback.onMessage(holder.adapterPosition, ToggleAction)
        }
    }
}

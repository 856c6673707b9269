/*
 * Binds one location row: the label shows the local name, with a check when the id equals
 * selectedId and a chevron otherwise. Clicks on the whole row go to a ClickRouter built with this
 * holder.
 */
package app.createpost.ui

import app.callbacks.ClickRouter
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import app.location.LocationItem

class LocationViewHolder(
    private val binding: ConfigSink,
    messageCallback: MessageCallback,
    private val selectedId: Long?
) : BaseViewHolder(binding.root, messageCallback) {

    init {
        binding.root.setOnClickListener(
            ClickRouter(
                this,
                14,
            ),
        )
    }

    override fun bind(data: Any) = with(binding) {
        // data must be a LocationItem, or the cast throws. For example, with selectedId 7, only
        // the row whose id is 7 shows the check.
        label.text = (data as LocationItem).localName
        // check mark on the selected entry, chevron on the others
        val drawableId = if (selectedId != null && data.id == selectedId) {
            R.drawable.ic_check
        } else {
            R.drawable.ic_chevron_right
        }
        label.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
        Unit
    }

    companion object
}

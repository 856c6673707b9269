/*
 * Binds one tag row: the label shows the tag's local name and ends in a check or chevron,
 * depending on whether the tag's id equals selectedId. Clicks on the whole row go to a ClickRouter
 * built with this holder.
 */
package app.createpost.ui

import app.callbacks.ClickRouter
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import app.media.model.Tag

class ArticleTagViewHolder(
    private val binding: ConfigSink,
    messageCallback: MessageCallback,
    private val selectedId: Long?
) : BaseViewHolder(binding.root, messageCallback) {

    init {
        binding.root.setOnClickListener(
            ClickRouter(
                this,
                12,
            ),
        )
    }

    override fun bind(data: Any) = with(binding) {
        // data must be a Tag, or the cast throws. When selectedId is null, every row gets the
        // chevron.
        label.text = (data as Tag).localName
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

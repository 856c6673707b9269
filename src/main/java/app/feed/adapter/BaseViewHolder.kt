/*
 * Base row that binds whatever item it is given and holds the callback through which its clicks
 * reach the adapter.
 */
package app.feed.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row that shows one item and reports its clicks through [messageCallback]. */
abstract class BaseViewHolder(
    view: View,
    val messageCallback: MessageCallback,
) : RecyclerView.ViewHolder(view) {

    abstract fun bind(data: Any)
}

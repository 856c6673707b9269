/*
 * attach adds a new vertical divider decoration on each call, so attaching twice to one list draws
 * two dividers.
 */
package feed

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/** The picker lists' look: a divider between rows. */
object RecyclerViewHelper {
    fun attach(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
    }
}

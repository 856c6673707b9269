package adapters

import androidx.recyclerview.widget.RecyclerView
import feed.RecyclerViewHelper

/** The picker lists' look (see [RecyclerViewHelper.attach]). */
fun RecyclerView.setup() = RecyclerViewHelper.attach(this)

/*
 * Reserves space under each row for the divider, then paints it there beneath the rows.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws [divider] under every row of a vertical list, across the list's padded width. */
class DividerDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A drawable with no intrinsic height reports -1; clamped to 0, it reserves no space.
        outRect.set(0, 0, 0, divider.intrinsicHeight.coerceAtLeast(0))
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Starts after the child's bottom margin: a child ending at 300 with margin 8 gets a
            // divider starting at 308.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(left, top, right, top + divider.intrinsicHeight.coerceAtLeast(0))
            divider.draw(c)
        }
    }
}

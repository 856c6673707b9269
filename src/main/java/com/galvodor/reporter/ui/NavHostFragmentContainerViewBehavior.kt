/*
 * A CoordinatorLayout behavior that keeps its child above snackbars by setting the child's bottom
 * margin to the total height of shown snackbar layouts. It declares only snackbar layouts as
 * dependencies. It recomputes the margin whenever one changes or is removed.
 */
package com.galvodor.reporter.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar

class NavHostFragmentContainerViewBehavior<V : View>(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<V>(context, attrs) {
    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: V,
        dependency: View
    ): Boolean {
        return dependency is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: V,
        dependency: View
    ): Boolean {
        // Short-circuits: a margin change returns true so CoordinatorLayout knows the child
        // changed, and super is asked only when the margin stayed the same.
        return updateBottomMargin(parent, child) ||
                super.onDependentViewChanged(parent, child, dependency)
    }

    override fun onDependentViewRemoved(
        parent: CoordinatorLayout,
        child: V,
        dependency: View
    ) {
        super.onDependentViewRemoved(parent, child, dependency)
        // Recomputes after removal so the margin shrinks, e.g. back to 0 once no shown snackbar
        // remains.
        updateBottomMargin(parent, child)
    }

    companion object {
        // Sets the child's bottom margin to the total height of its visible dependencies
        @JvmStatic
        fun updateBottomMargin(parent: CoordinatorLayout, child: View): Boolean {
            var consumingBottomSpace = 0
            val views = parent.getDependencies(child)
            for (view in views) {
                if (view.isShown) {
                    // Hidden dependencies add nothing; e.g. shown snackbars of 120 and 80 px give
                    // a margin of 200.
                    consumingBottomSpace += view.height
                }
            }
            val layoutParams = child.layoutParams as? ViewGroup.MarginLayoutParams
            val prevMargin = layoutParams?.bottomMargin ?: 0
            // Setting layoutParams requests a new layout, so it is skipped when the margin is
            // already equal.
            return if (prevMargin != consumingBottomSpace) {
                val params = child.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = consumingBottomSpace
                child.layoutParams = params
                true
            } else false
        }
    }
}

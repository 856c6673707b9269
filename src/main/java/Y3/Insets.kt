/*
 * Captures the original bottom padding first so repeated inset passes don't stack: padding 8 with
 * a 48 inset gives 56 on every pass.
 */
package Y3

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/** Keeps a list's last rows above the navigation bar: the bottom system inset is added as padding. */
fun View.applyBottomInset() {
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.updatePadding(bottom = bottom + insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        // The insets are passed on unconsumed.
        insets
    }
}

/*
 * Implements ViewBinding by hand over views it is given, with the given ConstraintLayout as the
 * root; nothing is inflated or looked up here.
 */
package app.injection

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of a screen the code binds by hand: its root, its action [button] and its link
 * [textView]; [kind] tells which screen made it.
 */
class ActivityWebViewBinding(
    private val rootView: ConstraintLayout,
    val button: View,
    val kind: Int,
    val textView: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/*
 * Answers a dialog button press by dismissing the dialog; the handler acts the same for every
 * button and every kind.
 */
package listeners

import android.content.DialogInterface
import androidx.fragment.app.Fragment

/**
 * A screen's dialog button; [kind] 1 is an error dialog's OK, which only closes the dialog (the
 * screen keeps its handle and checks isShowing before showing another).
 */
class DialogButtonListener(private val screen: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

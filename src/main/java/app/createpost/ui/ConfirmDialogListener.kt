/*
 * Dialog click listener that closes the dialog first, then runs the given action.
 */
package app.createpost.ui

import android.content.DialogInterface

internal class ConfirmDialogListener(private val action: () -> Unit) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        action()
    }
}

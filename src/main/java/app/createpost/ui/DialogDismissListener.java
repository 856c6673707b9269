/*
 * Dialog button listener whose kind, fixed at construction, decides whether a click closes the
 * dialog; which button was pressed is never examined.
 */
package app.createpost.ui;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int classId;

    public DialogDismissListener(int i) {
        this.classId = i;
    }

    private final void ignoreClick(DialogInterface dialog, int which) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // The kind is read on every click, so one listener always behaves the same way.
        int i = this.classId;
        // Kind 0 leaves the dialog open; every other kind dismisses it.
        if (i != 0) {
            dialog.dismiss();
            return;
        }
    }
}

/*
 * Stand-in for the part of Material's Snackbar action click that the served Material does not
 * expose: dispatchDismiss is protected, so a listener outside the package cannot dismiss the bar
 * "as an action tap" (DISMISS_EVENT_ACTION). Living in Material's package, this one can.
 */
package com.google.android.material.snackbar;

public final class SnackbarActions {
    private SnackbarActions() {}

    public static void dismissAsAction(BaseTransientBottomBar<?> bar) {
        bar.dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION);
    }
}

/*
 * Runnable whose mode picks one of two actions on a progress view. Mode 0 shows the view; any
 * other mode hides its current drawable and may then make the view invisible.
 */
package ui.progress;

import android.os.SystemClock;

public final class DelayedVisibilityTask implements Runnable {

    public final DetailCardBinding view;

    public final int mode;

    public DelayedVisibilityTask(DetailCardBinding progressIndicator, int mode) {
        this.mode = mode;
        view = progressIndicator;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                DetailCardBinding progressIndicator = view;
                if (progressIndicator.showDelay > 0) {
                    SystemClock.uptimeMillis();
                }
                // 0 is View.VISIBLE.
                progressIndicator.setVisibility(0);
                return;
            default:
                DetailCardBinding progressIndicator2 = view;
                ((IndeterminateDrawable) progressIndicator2.getCurrentDrawable()).hide(false, false, true);
                // The current drawable must be an IndeterminateDrawable or the cast above throws.
                // The view becomes invisible (4) only when each of the two drawables is absent or
                // not visible.
                if ((progressIndicator2.getProgressDrawable() == null || !progressIndicator2.getProgressDrawable().isVisible()) && (progressIndicator2.getIndeterminateDrawable() == null || !progressIndicator2.getIndeterminateDrawable().isVisible())) {
                    progressIndicator2.setVisibility(4);
                }
                progressIndicator2.getClass();
        }
    }
}

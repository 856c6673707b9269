package app.createpost.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that, while the touched view has focus, stops an enclosing view from taking over
 * the touch stream. It lets that view intercept again on a scroll action and never consumes the
 * event.
 */
public final class ScrollInterceptTouchListener implements View.OnTouchListener {
    public final int classId;

    public ScrollInterceptTouchListener(int i) {
        this.classId = i;
    }

    // While the view has focus, its parent (kind 0: its grandparent) may not intercept touches; 8 is ACTION_SCROLL.
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Non-zero kinds compare the raw action code, while kind 0 masks it with 255 first, so
        // only kind 0 ignores the pointer-index bits.
        if (classId != 0) {
            if (v.hasFocus()) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == 8) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            // Returning false leaves the event to the view's own handling.
            return false;
        }
        if (v.hasFocus()) {
            v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & 255) == 8) {
                v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }
}

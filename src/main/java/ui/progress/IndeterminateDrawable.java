/*
 * Gives drawables a hide call that forwards to Drawable.setVisible.
 */
package ui.progress;

import android.graphics.drawable.Drawable;

/**
 * A progress drawable whose show and hide may be animated.
 */
public abstract class IndeterminateDrawable extends Drawable {
    /** Changes visibility (animate is for drawables that animate it; here it changes at once). */
    public boolean hide(boolean visible, boolean restart, boolean animate) {
        // Returns setVisible's result, which is true only when visibility changed; animate is
        // ignored.
        return setVisible(visible, restart);
    }
}

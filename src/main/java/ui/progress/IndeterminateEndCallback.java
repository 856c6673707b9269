/*
 * Animation callback that, when the animation ends, turns indeterminate mode off on the view and
 * reapplies the view's stored min and max as its progress range.
 */
package ui.progress;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class IndeterminateEndCallback extends Animatable2Compat.AnimationCallback {

    public final DetailCardBinding view;

    public IndeterminateEndCallback(DetailCardBinding progressIndicator) {
        super();
        view = progressIndicator;
    }

    @Override
    public final void onAnimationEnd(final Drawable drawable) {
        DetailCardBinding progressIndicator = view;
        progressIndicator.setIndeterminate(false);
        progressIndicator.setProgressRange(progressIndicator.min, progressIndicator.max);
    }
}

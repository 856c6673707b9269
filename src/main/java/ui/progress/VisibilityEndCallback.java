/*
 * Animation callback that, when an animation finishes, applies the view's stored
 * pendingVisibility; if the view's cancelled flag is set, visibility is left unchanged.
 */
package ui.progress;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class VisibilityEndCallback extends Animatable2Compat.AnimationCallback {

    public final DetailCardBinding view;

    public VisibilityEndCallback(DetailCardBinding progressIndicator) {
        super();
        view = progressIndicator;
    }

    @Override
    public final void onAnimationEnd(final Drawable drawable) {
        super.onAnimationEnd(drawable);
        DetailCardBinding progressIndicator = view;
        if (!progressIndicator.cancelled) {
            progressIndicator.setVisibility(progressIndicator.pendingVisibility);
        }
    }
}

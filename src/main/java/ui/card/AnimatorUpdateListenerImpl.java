/*
 * Animator update listener that switches on kind. Kind 0 fades CardViewHelper's content drawable
 * and records the progress; any other kind sets a FadeOverlay view's alpha. The animated value
 * must be a Float, so the animator must come from ofFloat.
 */
package ui.card;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import overlay.FadeOverlay;

// Update listener shared by the card helper (kind 0) and the fade overlay (other kinds).
public final class AnimatorUpdateListenerImpl implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateListenerImpl(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0: {
                CardViewHelper helper = (CardViewHelper) target;
                float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Drawable alpha runs from 0 to 255 and the cast truncates, so progress 0.5 gives
                // 127. Storing progress lets the next animation start from this point.
                int alpha = (int) (255.0f * progress);
                Drawable drawable = helper.contentDrawable;
                drawable.setAlpha(alpha);
                helper.checkedProgress = progress;
                break;
            }
            default: {
                FadeOverlay scrim = (FadeOverlay) target;
                float opacity = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                scrim.overlayView.setAlpha(opacity);
                break;
            }
        }
    }
}

/*
 * Keeps a MaterialCardView's drawables and paddings in step with its shape. It manages a shaped
 * background, a foreground that becomes a ripple-plus-checked-icon layer stack when the card is
 * clickable, and a checked icon whose alpha is animated. setShapeAppearance shares one ShapeModel
 * among the background, the foreground and the ripple mask. Corner insets computed from that model
 * feed the shadow insets, content padding and icon placement. The wrapping methods read compat
 * padding and elevation from the card at call time.
 */
package ui.card;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.card.MaterialCardView;

import anim.Interpolators;

import app.startup.ShapeModelBuilder;

import motion.MotionResolver;

import res.StyleableAttrs;

import ripple.RippleStates;

import shape.CutCornerStyle;
import shape.FixedCornerSize;
import shape.RoundedCornerStyle;
import shape.ShapeModel;
import shape.ShapedDrawable;

import style.CornerStyle;

public final class CardViewHelper {
   /**
    * About 0.7071. size * (1 - COS_45) is how far a rounded corner's 45-degree arc point sits in
    * from each edge.
    */
   public static final double COS_45 = Math.cos(Math.toRadians(45.0));
   /**
    * Used as the checked icon when none is set, on API 28 and lower. On newer APIs it is null, so
    * contentDrawable becomes null there.
    */
   public static final ColorDrawable TRANSPARENT_COLOR = Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
   public final TimeInterpolator checkInterpolator;
   public ValueAnimator checkAnimator;
   public final int checkedDuration;
   public final int uncheckedDuration;
   public final ShapedDrawable backgroundShape;
   public final ShapedDrawable foregroundShape;
   public Drawable contentDrawable;
   public ColorStateList strokeColor;
   public ShapedDrawable backgroundDrawable;
   public Drawable foregroundDrawable;
   public ShapeModel shapeAppearanceModel;
   public ColorStateList backgroundTint;
   public RippleDrawable rippleDrawable;
   public LayerDrawable layerDrawable;
   public int layerGravity;
   public ColorStateList rippleColor;
   public final MaterialCardView cardView;
   public final Rect contentPadding = new Rect();
   public boolean backgroundChanged = false;
   public int contentPaddingLeft;
   public int contentPaddingRight;
   public int contentPaddingTop;
   /**
    * Checked-icon visibility from 0 to 1, written on each animation frame; setCheckedState starts
    * the next animation from it.
    */
   public float checkedProgress = 0.0F;
   public boolean isCompatPaddingEnabled;

   public CardViewHelper(MaterialCardView cardView, AttributeSet attrs) {
      this.cardView = cardView;
      this.backgroundShape = new ShapedDrawable(cardView.getContext(), attrs, 2130903902, 2132018268);
      this.backgroundShape.initElevationOverlay(cardView.getContext());
      this.backgroundShape.setupShadow();
      ShapeModelBuilder builder = this.backgroundShape.drawableState.shapeModel.toBuilder();
      TypedArray attributes = cardView.getContext().obtainStyledAttributes(attrs, StyleableAttrs.cardView, 2130903902, 2132017450);
      // When style attribute index 3 is set, all four corner sizes become that one fixed size.
      if (attributes.hasValue(3)) {
         float cornerSize = attributes.getDimension(3, 0.0F);
         builder.topLeftCornerSize = new FixedCornerSize(cornerSize);
         builder.topRightCornerSize = new FixedCornerSize(cornerSize);
         builder.bottomRightCornerSize = new FixedCornerSize(cornerSize);
         builder.bottomLeftCornerSize = new FixedCornerSize(cornerSize);
      }

      this.foregroundShape = new ShapedDrawable();
      // Runs after foregroundShape exists so it also gets the model; backgroundDrawable is still
      // null here and is skipped.
      this.setShapeAppearance(builder.build());
      this.checkInterpolator = MotionResolver.resolveInterpolator(cardView.getContext(), 2130903974, Interpolators.DEFAULT);
      this.checkedDuration = MotionResolver.resolveDuration(cardView.getContext(), 2130903964, 300);
      this.uncheckedDuration = MotionResolver.resolveDuration(cardView.getContext(), 2130903963, 300);
      attributes.recycle();
   }

   /**
    * A rounded corner gives size * (1 - COS_45), so 16 gives about 4.686. A cut corner gives half
    * the size, 8 for 16. Any other style, including null, gives 0.
    */
   public static float computeCornerInset(CornerStyle corner, float size) {
      if (corner instanceof RoundedCornerStyle) {
         return (float)((double)size * (1.0 - COS_45));
      } else {
         return corner instanceof CutCornerStyle ? size / 2.0F : 0.0F;
      }
   }

   /**
    * Takes the largest of the four corner insets, using styles from shapeAppearanceModel and sizes
    * from backgroundShape resolved against its bounds. Rounded corners of 16, 16, 0 and 8 give
    * max(4.686, 4.686, 0, 2.343) = 4.686.
    */
   public final float getShadowInset() {
      CornerStyle topLeftCorner = this.shapeAppearanceModel.topLeftCorner;
      ShapedDrawable shape = this.backgroundShape;
      float topLeftInset = computeCornerInset(topLeftCorner, shape.getTopLeftCornerSize());
      float topRightInset = computeCornerInset(this.shapeAppearanceModel.topRightCorner, shape.drawableState.shapeModel.topRightCornerSize.getCornerSize(shape.getBoundsRect()));
      float bottomRightInset = computeCornerInset(this.shapeAppearanceModel.bottomRightCorner, shape.drawableState.shapeModel.bottomRightCornerSize.getCornerSize(shape.getBoundsRect()));
      return Math.max(topLeftInset, Math.max(topRightInset, Math.max(bottomRightInset, computeCornerInset(this.shapeAppearanceModel.bottomLeftCorner, shape.drawableState.shapeModel.bottomLeftCornerSize.getCornerSize(shape.getBoundsRect())))));
   }

   public final LayerDrawable getRippleLayer() {
      // Built once. The ripple uses rippleColor, no content, and a shape of the current model as
      // its mask, which clips the ripple to the card shape. A later rippleColor change is not
      // applied here.
      if (this.rippleDrawable == null) {
         int[] rippleStates = RippleStates.states;
         this.backgroundDrawable = new ShapedDrawable(this.shapeAppearanceModel);
         ColorStateList color = this.rippleColor;
         ShapedDrawable mask = this.backgroundDrawable;
         this.rippleDrawable = new RippleDrawable(color, (Drawable)null, mask);
      }

      if (this.layerDrawable == null) {
         // The checked icon sits at index 2 with an id, so setForegroundDrawable can replace it by
         // id and updateLayerInsets can inset it by index.
         Drawable[] layers = new Drawable[]{this.rippleDrawable, this.foregroundShape, this.contentDrawable};
         this.layerDrawable = new LayerDrawable(layers);
         this.layerDrawable.setId(2, 2131296739);
      }

      return this.layerDrawable;
   }

   public final InsetCardDrawable wrapInInsetDrawable(Drawable drawable) {
      CardView card = this.cardView;
      int horizontalInset;
      int verticalInset;
      if (card.getUseCompatPadding()) {
         // With compat padding, vertical = ceil(maxElevation * 1.5 + cornerInset) and horizontal =
         // ceil(maxElevation + cornerInset). maxElevation 4 and cornerInset 4.686 give 11 and 9.
         verticalInset = (int)Math.ceil((double)(card.getMaxCardElevation() * 1.5F
                 + (this.shouldAddCornerPadding() ? this.getShadowInset() : 0.0F)));
         horizontalInset = (int)Math.ceil((double)(card.getMaxCardElevation()
                 + (this.shouldAddCornerPadding() ? this.getShadowInset() : 0.0F)));
      } else {
         horizontalInset = 0;
         verticalInset = 0;
      }

      return new InsetCardDrawable(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
   }

   // Places the checked icon layer inside the card according to its gravity and the layout direction.
   public final void updateLayerInsets(int width, int height) {
      // Does nothing until getRippleLayer has built layerDrawable.
      if (this.layerDrawable != null) {
         CardView card = this.cardView;
         int verticalPadding;
         int horizontalPadding;
         if (card.getUseCompatPadding()) {
            // The same terms as in wrapInInsetDrawable, doubled to cover both sides.
            verticalPadding = (int)Math.ceil((card.getMaxCardElevation() * 1.5F
                    + (this.shouldAddCornerPadding() ? this.getShadowInset() : 0.0F)) * 2.0F);
            horizontalPadding = (int)Math.ceil((card.getMaxCardElevation()
                    + (this.shouldAddCornerPadding() ? this.getShadowInset() : 0.0F)) * 2.0F);
         } else {
            verticalPadding = 0;
            horizontalPadding = 0;
         }

         int gravity = this.layerGravity;
         int left;
         // 8388613 is Gravity.END and 80 is Gravity.BOTTOM. Take width 200, height 100, both
         // content paddings 16, no compat padding and gravity top|end. The insets are left 168,
         // right 16, top 16, bottom 68, which leaves a 16-by-16 box at the top end.
         if ((gravity & 8388613) == 8388613) {
            left = width - this.contentPaddingLeft - this.contentPaddingRight - horizontalPadding;
         } else {
            left = this.contentPaddingLeft;
         }

         int bottom;
         if ((gravity & 80) == 80) {
            bottom = this.contentPaddingLeft;
         } else {
            bottom = height - this.contentPaddingLeft - this.contentPaddingRight - verticalPadding;
         }

         int right;
         if ((gravity & 8388613) == 8388613) {
            right = this.contentPaddingLeft;
         } else {
            right = width - this.contentPaddingLeft - this.contentPaddingRight - horizontalPadding;
         }

         int top;
         if ((gravity & 80) == 80) {
            top = height - this.contentPaddingLeft - this.contentPaddingRight - verticalPadding;
         } else {
            top = this.contentPaddingLeft;
         }

         // 1 is ViewCompat.LAYOUT_DIRECTION_RTL; swapping left and right mirrors the placement.
         if (ViewCompat.getLayoutDirection(card) == 1) {
            this.layerDrawable.setLayerInset(2, right, top, left, bottom);
         } else {
            this.layerDrawable.setLayerInset(2, left, top, right, bottom);
         }
      }
   }

   public final void setCheckedState(boolean checked, boolean animate) {
      Drawable icon = this.contentDrawable;
      // Without an icon, nothing changes, including checkedProgress.
      if (icon != null) {
         float targetProgress = 0.0F;
         if (animate) {
            if (checked) {
               targetProgress = 1.0F;
            }

            float remainingFraction;
            if (checked) {
               remainingFraction = 1.0F - this.checkedProgress;
            } else {
               remainingFraction = this.checkedProgress;
            }

            // Cancelling the previous animator stops two animators from writing alpha and
            // checkedProgress at once.
            ValueAnimator previousAnimator = this.checkAnimator;
            if (previousAnimator != null) {
               previousAnimator.cancel();
               this.checkAnimator = null;
            }

            this.checkAnimator = ValueAnimator.ofFloat(new float[]{this.checkedProgress, targetProgress});
            this.checkAnimator.addUpdateListener(new AnimatorUpdateListenerImpl(this, 0));
            this.checkAnimator.setInterpolator(this.checkInterpolator);
            int duration;
            if (checked) {
               duration = this.checkedDuration;
            } else {
               duration = this.uncheckedDuration;
            }

            // The duration scales with the distance left. Checking from 0.4 with checkedDuration
            // 300 lasts 0.6 * 300 = 180 ms, and unchecking from 0.4 lasts 0.4 * uncheckedDuration.
            this.checkAnimator.setDuration((long)((float)duration * remainingFraction));
            this.checkAnimator.start();
         } else {
            // Without animation, alpha jumps to 255 or 0 and progress to 1 or 0.
            icon.setAlpha(checked ? 255 : 0);
            this.checkedProgress = checked ? 1.0F : targetProgress;
         }
      }
   }

   public final void setForegroundDrawable(Drawable drawable) {
      if (drawable != null) {
         // Wrapping and mutate give this card its own drawable state, so the tint does not change
         // other users of the same drawable.
         this.contentDrawable = DrawableCompat.wrap(drawable).mutate();
         DrawableCompat.setTintList(this.contentDrawable, this.strokeColor);
         // Sets the new icon's alpha from cardView.x at once, without animating.
         this.setCheckedState(this.cardView.x, false);
      } else {
         this.contentDrawable = TRANSPARENT_COLOR;
      }

      LayerDrawable layers = this.layerDrawable;
      if (layers != null) {
         // Replaces the icon in an existing stack by id; a stack built later by getRippleLayer
         // picks up contentDrawable itself.
         layers.setDrawableByLayerId(2131296739, this.contentDrawable);
      }
   }

   public final void setShapeAppearance(ShapeModel model) {
      this.shapeAppearanceModel = model;
      ShapedDrawable shape = this.backgroundShape;
      shape.setShapeAppearanceModel(model);
      // Shadow bitmaps are enabled only for shapes that are not plain round rects.
      shape.shadowBitmapEnabled = !shape.isRoundRect();
      shape = this.foregroundShape;
      if (shape != null) {
         shape.setShapeAppearanceModel(model);
      }

      // backgroundDrawable exists only after getRippleLayer has run.
      shape = this.backgroundDrawable;
      if (shape != null) {
         shape.setShapeAppearanceModel(model);
      }
   }

   public final boolean shouldAddCornerPadding() {
      CardView card = this.cardView;
      return card.getPreventCornerOverlap() && this.backgroundShape.isRoundRect() && card.getUseCompatPadding();
   }

   public final boolean isClickableCard() {
      View view = this.cardView;
      if (view.isClickable()) {
         return true;
      } else {
         // Climbs while each view duplicates its parent's state, then asks the last view reached.
         // A non-clickable card that duplicates a clickable parent's state counts as clickable.
         while (view.isDuplicateParentStateEnabled() && view.getParent() instanceof View) {
            view = (View)view.getParent();
         }

         return view.isClickable();
      }
   }

   public final void updateForeground() {
      Drawable previous = this.foregroundDrawable;
      Drawable drawable;
      if (this.isClickableCard()) {
         drawable = this.getRippleLayer();
      } else {
         drawable = this.foregroundShape;
      }

      this.foregroundDrawable = drawable;
      // Touches the view only when the drawable changes. An existing InsetDrawable foreground
      // keeps its wrapper and only the inner drawable is swapped; otherwise a new
      // InsetCardDrawable is set.
      if (previous != drawable) {
         View card = this.cardView;
         if (card.getForeground() instanceof InsetDrawable) {
            ((InsetDrawable)card.getForeground()).setDrawable(drawable);
         } else {
            card.setForeground(this.wrapInInsetDrawable(drawable));
         }
      }
   }

   public final void updateContentPadding() {
      MaterialCardView card = this.cardView;
      float cornerInset;
      // The corner inset applies when overlap is prevented on a shape that is not a round rect, or
      // when shouldAddCornerPadding holds.
      if ((card.getPreventCornerOverlap() && !this.backgroundShape.isRoundRect()) || this.shouldAddCornerPadding()) {
         cornerInset = this.getShadowInset();
      } else {
         cornerInset = 0.0F;
      }

      float compatInset;
      if (!card.getPreventCornerOverlap() || !card.getUseCompatPadding()) {
         compatInset = 0.0F;
      } else {
         // With radius 16 this is about 4.686, so 16-pixel rounded corners give (int)(4.686 -
         // 4.686) = 0. The cast truncates toward zero, and the inset can be negative.
         compatInset = (float)((1.0 - COS_45) * (double)card.getCardViewRadius());
      }

      int inset = (int)(cornerInset - compatInset);
      Rect padding = this.contentPadding;
      // Each side of contentPadding plus the same inset is passed to cardView.b.
      card.b(padding.left + inset, padding.top + inset, padding.right + inset, padding.bottom + inset);
   }

   public final void updateBackground() {
      // While backgroundChanged is false, the background is rewrapped from backgroundShape; the
      // foreground is rewrapped on every call.
      if (!this.backgroundChanged) {
         this.cardView.setBackgroundInternal(this.wrapInInsetDrawable(this.backgroundShape));
      }

      this.cardView.setForeground(this.wrapInInsetDrawable(this.foregroundDrawable));
   }
}

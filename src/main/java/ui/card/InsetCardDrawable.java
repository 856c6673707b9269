/*
 * InsetDrawable that reports a minimum size of -1 and returns false from getPadding. Its insets
 * therefore move the drawn content without becoming the view's padding.
 */
package ui.card;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public final class InsetCardDrawable extends InsetDrawable {
   @Override
   public final int getMinimumWidth() {
      return -1;
   }

   @Override
   public final int getMinimumHeight() {
      return -1;
   }

   @Override
   public final boolean getPadding(Rect padding) {
      return false;
   }

   public InsetCardDrawable(Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom) {
      super(drawable, insetLeft, insetTop, insetRight, insetBottom);
   }
}

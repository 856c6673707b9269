package app.startup;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of one media item layout. The variant value is stored but changes nothing shown
 * here.
 */
public final class MediaItemBinding implements ViewBinding {
   public final int variant;
   public final ConstraintLayout rootView;
   public final MaterialCardView cardView;
   public final AppCompatImageView thumbnailView;
   public final AppCompatImageView iconView;
   public final ProgressBar progressBar;
   public final MaterialTextView titleView;
   public final AppCompatImageView badgeView;

   public MediaItemBinding(
      ConstraintLayout rootView,
      MaterialCardView cardView,
      AppCompatImageView thumbnailView,
      AppCompatImageView iconView,
      ProgressBar progressBar,
      MaterialTextView titleView,
      AppCompatImageView badgeView,
      int variant
   ) {
      this.variant = variant;
      this.rootView = rootView;
      this.cardView = cardView;
      this.thumbnailView = thumbnailView;
      this.iconView = iconView;
      this.progressBar = progressBar;
      this.titleView = titleView;
      this.badgeView = badgeView;
   }

   @Override
   public final View getRoot() {
      // Both branches return rootView, so any variant, including an unknown one, yields the same
      // root.
      switch (this.variant) {
         case 0:
            return this.rootView;
         default:
            return this.rootView;
      }
   }
}

/*
 * View binding for one media row from item_post_media. The row holds a card with an image, close
 * and retry icons, a progress bar and a rejected label. inflate inflates the row detached and adds
 * it to the parent only when asked. It then looks up each child by id and builds the binding with
 * variant 0.
 */
package app.startup;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import com.valbeto.features.post.R;

public final class MediaItemBinding implements ViewBinding {
   /**
    * inflate always sets 0; getRoot returns rootView for 0 and for any other value.
    */
   public final int variant;
   public final ConstraintLayout rootView;
   public final MaterialCardView cardView;
   public final AppCompatImageView imageView;
   public final AppCompatImageView closeBtn;
   public final ProgressBar progressView;
   public final MaterialTextView rejectedTextView;
   public final AppCompatImageView retryBtn;

   public MediaItemBinding(
      ConstraintLayout rootView,
      MaterialCardView cardView,
      AppCompatImageView imageView,
      AppCompatImageView closeBtn,
      ProgressBar progressView,
      MaterialTextView rejectedTextView,
      AppCompatImageView retryBtn,
      int variant
   ) {
      this.variant = variant;
      this.rootView = rootView;
      this.cardView = cardView;
      this.imageView = imageView;
      this.closeBtn = closeBtn;
      this.progressView = progressView;
      this.rejectedTextView = rejectedTextView;
      this.retryBtn = retryBtn;
   }

   @Override
   public final ConstraintLayout getRoot() {
      switch (this.variant) {
         case 0:
            return this.rootView;
         default:
            return this.rootView;
      }
   }

   // The media strip's row (MediaUploadAdapter); images and videos share it.
   public static MediaItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with false keeps the returned view the row's own ConstraintLayout. With true,
      // parent must be non-null and the row is added at once, so adding it to another parent later
      // throws IllegalStateException.
      View root = inflater.inflate(R.layout.item_post_media, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // The views come first and variant is the last argument, so the trailing 0 is the variant.
      return new MediaItemBinding(
         (ConstraintLayout) root,
         root.findViewById(R.id.post_media_card),
         root.findViewById(R.id.post_media_image),
         root.findViewById(R.id.post_media_close),
         root.findViewById(R.id.post_media_progress),
         root.findViewById(R.id.post_media_rejected),
         root.findViewById(R.id.post_media_retry),
         0
      );
   }
}

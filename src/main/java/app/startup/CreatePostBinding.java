package app.startup;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.tweaks.ItemBinding;

import content.ContentBinding;

/**
 * Holds the views of one inflated layout, including the nested ContentBinding and ItemBinding for
 * included sub-layouts. Every field is final and assigned once.
 */
public final class CreatePostBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final ViewStub stubView;
   public final TextInputEditText nameInput;
   public final MaterialButton actionButton;
   public final TextView labelView;
   public final TextInputEditText descriptionInput;
   public final AppCompatImageView iconView;
   public final ConstraintLayout contentLayout;
   public final TextView subtitleView;
   public final ContentBinding contentBinding;
   public final ItemBinding itemBinding;
   public final TextView titleView;
   public final TextInputEditText bodyInput;
   public final TextView countView;
   public final TextInputEditText tagInput;
   public final MaterialToolbar toolbar;
   public final MaterialTextView headerView;
   public final AppCompatTextView badgeView;
   public final MaterialTextView footerView;
   public final MaterialTextView hintView;

   /**
    * Assigns each argument as given, with no null checks. Many neighbouring parameters share a
    * type (TextInputEditText, TextView, MaterialTextView), so swapping two of them still compiles
    * but wires the wrong view.
    */
   public CreatePostBinding(
      ConstraintLayout rootView,
      ViewStub stubView,
      TextInputEditText nameInput,
      MaterialButton actionButton,
      TextView labelView,
      TextInputEditText descriptionInput,
      AppCompatImageView iconView,
      ConstraintLayout contentLayout,
      TextView subtitleView,
      ContentBinding contentBinding,
      ItemBinding itemBinding,
      TextView titleView,
      TextInputEditText bodyInput,
      TextView countView,
      TextInputEditText tagInput,
      MaterialToolbar toolbar,
      MaterialTextView headerView,
      AppCompatTextView badgeView,
      MaterialTextView footerView,
      MaterialTextView hintView
   ) {
      this.rootView = rootView;
      this.stubView = stubView;
      this.nameInput = nameInput;
      this.actionButton = actionButton;
      this.labelView = labelView;
      this.descriptionInput = descriptionInput;
      this.iconView = iconView;
      this.contentLayout = contentLayout;
      this.subtitleView = subtitleView;
      this.contentBinding = contentBinding;
      this.itemBinding = itemBinding;
      this.titleView = titleView;
      this.bodyInput = bodyInput;
      this.countView = countView;
      this.tagInput = tagInput;
      this.toolbar = toolbar;
      this.headerView = headerView;
      this.badgeView = badgeView;
      this.footerView = footerView;
      this.hintView = hintView;
   }

   /**
    * Always the ConstraintLayout passed as rootView. The contentLayout field is a separate view.
    */
   @Override
   public final View getRoot() {
      return this.rootView;
   }
}

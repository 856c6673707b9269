/*
 * View binding for the AI edit form. It holds five text inputs (byline, description, headline,
 * slug, comment), four TextViews named as counts, save, preview and cancel buttons, a toolbar and
 * a layout barrier. inflate inflates the layout, finds each view by id and passes them to the
 * constructor, which stores them in final public fields. getRoot hands the coordinator layout
 * back.
 */
package app.startup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class AiEditBinding implements ViewBinding {
   public final CoordinatorLayout rootView;
   public final Barrier barrier;
   public final TextView bylineCount;
   public final TextInputEditText bylineEdittext;
   public final MaterialButton saveButton;
   public final TextInputEditText descriptionEditText;
   public final TextView descriptionCount;
   public final TextInputEditText headlineEditText;
   public final TextView headlineCount;
   public final TextInputEditText slugEditText;
   public final MaterialButton previewButton;
   public final TextView slugCount;
   public final TextInputEditText commentEditText;
   public final MaterialToolbar toolbar;
   public final MaterialButton cancelButton;

   /**
    * Arguments are positional and several share a type, so a swapped pair still compiles. This
    * order must stay in step with the argument list in inflate.
    */
   public AiEditBinding(
      CoordinatorLayout rootView,
      Barrier barrier,
      TextView bylineCount,
      TextInputEditText bylineEdittext,
      MaterialButton saveButton,
      TextInputEditText descriptionEditText,
      TextView descriptionCount,
      TextInputEditText headlineEditText,
      TextView headlineCount,
      TextInputEditText slugEditText,
      MaterialButton previewButton,
      TextView slugCount,
      TextInputEditText commentEditText,
      MaterialToolbar toolbar,
      MaterialButton cancelButton
   ) {
      this.rootView = rootView;
      this.barrier = barrier;
      this.bylineCount = bylineCount;
      this.bylineEdittext = bylineEdittext;
      this.saveButton = saveButton;
      this.descriptionEditText = descriptionEditText;
      this.descriptionCount = descriptionCount;
      this.headlineEditText = headlineEditText;
      this.headlineCount = headlineCount;
      this.slugEditText = slugEditText;
      this.previewButton = previewButton;
      this.slugCount = slugCount;
      this.commentEditText = commentEditText;
      this.toolbar = toolbar;
      this.cancelButton = cancelButton;
   }

   @Override
   public final View getRoot() {
      // Returns the stored reference rather than doing a lookup, so every call gives the same
      // view.
      return this.rootView;
   }

   // The AI edit screen's layout; each view is found by its id (fragment_ai_edit.xml).
   public static AiEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The view that inflate returns is cast to CoordinatorLayout, which throws
      // ClassCastException for any other type. Every other view comes from findViewById, which
      // yields null for an id missing from that tree and leaves that field null.
      View root = inflater.inflate(com.valbeto.features.post.R.layout.fragment_ai_edit, parent, attachToParent);
      return new AiEditBinding(
         (CoordinatorLayout) root,
         root.findViewById(com.valbeto.features.post.R.id.barrier),
         root.findViewById(com.valbeto.features.post.R.id.bylineCount),
         root.findViewById(com.valbeto.features.post.R.id.bylineEdittext),
         root.findViewById(com.valbeto.features.post.R.id.saveButton),
         root.findViewById(com.valbeto.features.post.R.id.descriptionEditText),
         root.findViewById(com.valbeto.features.post.R.id.descriptionCount),
         root.findViewById(com.valbeto.features.post.R.id.headlineEditText),
         root.findViewById(com.valbeto.features.post.R.id.headlineCount),
         root.findViewById(com.valbeto.features.post.R.id.slugEditText),
         root.findViewById(com.valbeto.features.post.R.id.previewButton),
         root.findViewById(com.valbeto.features.post.R.id.slugCount),
         root.findViewById(com.valbeto.features.post.R.id.commentEditText),
         root.findViewById(com.valbeto.features.post.R.id.toolbar),
         root.findViewById(com.valbeto.features.post.R.id.cancelButton));
   }
}

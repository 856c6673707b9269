/*
 * View binding for the create-post form, built from fragment_create_post. It holds text inputs for
 * title, description, comment, slug and tags, several buttons and labels, three tab containers and
 * an overlay stub. It also holds three nested groups whose children are looked up inside their own
 * container. inflate always inflates detached, attaches by hand when asked and passes the new root
 * to bind. bind looks up each id and calls the constructor in its positional order; the instance
 * only holds the references.
 */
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

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valbeto.features.post.R;

/**
 * Holds the views of one inflated layout, including the header and media
 * sections (HeaderSection, MediaSection). Every field is final and assigned once.
 */
public final class CreatePostBinding implements ViewBinding {
   /**
    * The view passed to bind; every other field was found under it.
    */
   public final ConstraintLayout rootView;
   /**
    * A ViewStub is a placeholder until inflated, so this field does not reference the overlay's
    * content views.
    */
   public final ViewStub overlayStub;
   public final TextInputEditText titleEditText;
   public final MaterialButton submitButton;
   public final TextView previewButton;
   public final TextInputEditText descriptionEditText;
   public final AppCompatImageView addMediaButton;
   public final ConstraintLayout feedbackLayout;
   public final TextView tagButton;
   /**
    * Nested groups are plain holders built in bind, not ViewBindings of their own.
    */
   public final HeaderSection headerSection;
   public final MediaSection mediaSection;
   public final TextView reporterButton;
   public final TextInputEditText commentEditText;
   public final TextView countView;
   public final TextInputEditText slugEditText;
   public final MaterialToolbar toolbar;
   public final MaterialTextView headerView;
   public final AppCompatTextView badgeView;
   public final MaterialTextView footerView;
   public final MaterialTextView hintView;
   // Locked with the form while the article cannot be edited (CollectUiStateLauncher).
   public final TextInputEditText tagsEditText;
   public final ConstraintLayout verticalTabCl;
   public final ConstraintLayout horizontalTabCl;
   public final ConstraintLayout instantTabCl;
   public final AppCompatImageView addTagImageButton;
   public final MaterialButton updateTagsButton;
   public final AddMediaLayout addMediaLayout;

   /**
    * All 27 arguments are positional and many share a type, so a swap still compiles. bind must
    * list them in exactly this order.
    */
   public CreatePostBinding(
      ConstraintLayout rootView,
      ViewStub overlayStub,
      TextInputEditText titleEditText,
      MaterialButton submitButton,
      TextView previewButton,
      TextInputEditText descriptionEditText,
      AppCompatImageView addMediaButton,
      ConstraintLayout feedbackLayout,
      TextView tagButton,
      HeaderSection headerSection,
      MediaSection mediaSection,
      TextView reporterButton,
      TextInputEditText commentEditText,
      TextView countView,
      TextInputEditText slugEditText,
      MaterialToolbar toolbar,
      MaterialTextView headerView,
      AppCompatTextView badgeView,
      MaterialTextView footerView,
      MaterialTextView hintView,
      TextInputEditText tagsEditText,
      ConstraintLayout verticalTabCl,
      ConstraintLayout horizontalTabCl,
      ConstraintLayout instantTabCl,
      AppCompatImageView addTagImageButton,
      MaterialButton updateTagsButton,
      AddMediaLayout addMediaLayout
   ) {
      this.rootView = rootView;
      this.overlayStub = overlayStub;
      this.titleEditText = titleEditText;
      this.submitButton = submitButton;
      this.previewButton = previewButton;
      this.descriptionEditText = descriptionEditText;
      this.addMediaButton = addMediaButton;
      this.feedbackLayout = feedbackLayout;
      this.tagButton = tagButton;
      this.headerSection = headerSection;
      this.mediaSection = mediaSection;
      this.reporterButton = reporterButton;
      this.commentEditText = commentEditText;
      this.countView = countView;
      this.slugEditText = slugEditText;
      this.toolbar = toolbar;
      this.headerView = headerView;
      this.badgeView = badgeView;
      this.footerView = footerView;
      this.hintView = hintView;
      this.tagsEditText = tagsEditText;
      this.verticalTabCl = verticalTabCl;
      this.horizontalTabCl = horizontalTabCl;
      this.instantTabCl = instantTabCl;
      this.addTagImageButton = addTagImageButton;
      this.updateTagsButton = updateTagsButton;
      this.addMediaLayout = addMediaLayout;
   }

   /**
    * Always the ConstraintLayout passed as rootView. The feedbackLayout field is a separate view.
    */
   @Override
   public final ConstraintLayout getRoot() {
      return this.rootView;
   }

   /** The header row: its icon, which the screen makes clickable. */
   public static final class HeaderSection {
      /**
       * Both fields are typed as plain View, so callers must cast for anything beyond View
       * methods.
       */
      public final View root;
      public final View iconView;

      /**
       * Stores references only; bind passes a child found inside root as iconView.
       */
      public HeaderSection(View root, View iconView) {
         this.root = root;
         this.iconView = iconView;
      }
   }

   /** The media row: its label, the list of picked media and the upload hint. */
   public static final class MediaSection {
      /**
       * textView and recyclerView are typed as plain View; only mediaUploadTextView keeps its
       * TextView type.
       */
      public final View root;
      public final View textView;
      public final View recyclerView;
      public final TextView mediaUploadTextView;

      /**
       * bind passes the children found under root by the media label, list and upload-hint ids.
       */
      public MediaSection(View root, View textView, View recyclerView, TextView mediaUploadTextView) {
         this.root = root;
         this.textView = textView;
         this.recyclerView = recyclerView;
         this.mediaUploadTextView = mediaUploadTextView;
      }
   }

   /** The add-media box: its button, its label and the allowed formats. */
   public static final class AddMediaLayout {
      public final View root;
      public final TextView addCoverImageTextView;
      public final AppCompatImageView addCoverImageImageView;
      public final TextView allowedFormatTextView;

      /**
       * bind searches only inside root, so these children come from the add-media container and
       * not from the whole layout.
       */
      public AddMediaLayout(View root, TextView addCoverImageTextView, AppCompatImageView addCoverImageImageView, TextView allowedFormatTextView) {
         this.root = root;
         this.addCoverImageTextView = addCoverImageTextView;
         this.addCoverImageImageView = addCoverImageImageView;
         this.allowedFormatTextView = allowedFormatTextView;
      }
   }

   public static CreatePostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with false keeps the returned view the layout's own root, and the root is then
      // added by hand. parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      View root = inflater.inflate(R.layout.fragment_create_post, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   // The screen's clicks (CreatePostClickListener) name the views: previewButton opens the tags,
   // tagButton the places, addMediaButton the AI preview and reporterButton the slug's balloon.
   public static CreatePostBinding bind(View root) {
      // The three containers are found first because their children are looked up inside them. If
      // a container id is missing, its lookup yields null and the nested findViewById below throws
      // NullPointerException.
      View header = root.findViewById(R.id.create_post_header);
      View media = root.findViewById(R.id.create_post_media);
      View addMedia = root.findViewById(R.id.create_post_add_media_layout);
      // Several fields take ids unlike their names: previewButton is create_post_tag, tagButton is
      // create_post_location, addMediaButton is create_post_preview, reporterButton is
      // create_post_slug_info and headerView is create_post_header_text. The root cast and each
      // generic findViewById result are checked at runtime, so a view of the wrong class throws
      // ClassCastException.
      return new CreatePostBinding(
         (ConstraintLayout) root,
         root.findViewById(R.id.create_post_overlay_stub),
         root.findViewById(R.id.create_post_title),
         root.findViewById(R.id.create_post_submit),
         root.findViewById(R.id.create_post_tag),
         root.findViewById(R.id.create_post_description),
         root.findViewById(R.id.create_post_preview),
         root.findViewById(R.id.create_post_feedback),
         root.findViewById(R.id.create_post_location),
         new HeaderSection(header, header.findViewById(R.id.create_post_header_icon)),
         new MediaSection(media, media.findViewById(R.id.create_post_media_label), media.findViewById(R.id.create_post_media_list), media.findViewById(R.id.create_post_media_upload_hint)),
         root.findViewById(R.id.create_post_slug_info),
         root.findViewById(R.id.create_post_comment),
         root.findViewById(R.id.create_post_count),
         root.findViewById(R.id.create_post_slug),
         root.findViewById(R.id.create_post_toolbar),
         root.findViewById(R.id.create_post_header_text),
         root.findViewById(R.id.create_post_badge),
         root.findViewById(R.id.create_post_footer),
         root.findViewById(R.id.create_post_hint),
         root.findViewById(R.id.create_post_tags),
         root.findViewById(R.id.create_post_tab_vertical),
         root.findViewById(R.id.create_post_tab_horizontal),
         root.findViewById(R.id.create_post_tab_instant),
         root.findViewById(R.id.create_post_add_tag),
         root.findViewById(R.id.create_post_update_tags),
         new AddMediaLayout(addMedia, addMedia.findViewById(R.id.create_post_add_media_label), addMedia.findViewById(R.id.create_post_add_media), addMedia.findViewById(R.id.create_post_add_media_formats))
      );
   }
}

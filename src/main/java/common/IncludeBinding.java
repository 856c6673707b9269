/*
 * Holds the ten views of one KYC document card, all found under one include's root. bind()
 * searches only inside the root it is given, which keeps several includes of the same layout
 * apart; binding from the fragment's root would return the first card's views every time. Nothing
 * is checked, so an id absent from the layout leaves that field null.
 */
package common;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.valbeto.features.kyc.R;

/**
 * View binding for one KYC document card (layout/include_kyc_document.xml, included once per
 * document in fragment_kyc): the upload prompt, the picked image, change/retry and the upload
 * progress. Written by hand.
 */
public final class IncludeBinding implements ViewBinding {

    public final View root;

    public final ImageView ivUpload;

    public final TextView tvUpload;

    public final ImageView ivContent;

    public final MaterialButton btnChange;

    public final TextView tvTitle;

    public final TextView tvSubtitle;

    public final ProgressBar progressView;

    public final MaterialButton retryBtn;

    public final TextView tvNotSubmitted;

    /**
     * Several arguments share a type: two ImageViews, four TextViews and two MaterialButtons. A
     * swapped order still compiles, so keep this order matching the one in bind().
     */
    public IncludeBinding(View root, ImageView ivUpload, TextView tvUpload, ImageView ivContent, MaterialButton btnChange, TextView tvTitle, TextView tvSubtitle, ProgressBar progressView, MaterialButton retryBtn, TextView tvNotSubmitted) {
        this.root = root;
        this.ivUpload = ivUpload;
        this.tvUpload = tvUpload;
        this.ivContent = ivContent;
        this.btnChange = btnChange;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.progressView = progressView;
        this.retryBtn = retryBtn;
        this.tvNotSubmitted = tvNotSubmitted;
    }

    /** Binds an inflated card (the root of one include). */
    public static IncludeBinding bind(View root) {
        return new IncludeBinding(root,
                root.findViewById(R.id.iv_kyc_doc_upload),
                root.findViewById(R.id.tv_kyc_doc_upload),
                root.findViewById(R.id.iv_kyc_doc_content),
                root.findViewById(R.id.btn_kyc_doc_change),
                root.findViewById(R.id.tv_kyc_doc_title),
                root.findViewById(R.id.tv_kyc_doc_subtitle),
                root.findViewById(R.id.pb_kyc_doc_upload),
                root.findViewById(R.id.btn_kyc_doc_retry),
                root.findViewById(R.id.tv_kyc_doc_not_submitted));
    }

    @Override
    public View getRoot() {
        // The include's own root, not the fragment's.
        return root;
    }
}

/*
 * Inflates the invalid-login layout and looks up its three views once, keeping them in public
 * fields.
 */
package com.valbeto.features.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.valbeto.features.login.R;

/**
 * Views of fragment_invalid_login, as view binding would give them.
 */
public final class FragmentInvalidLoginBinding {
    public final View root;
    public final TextView tvInvalidTitle;
    public final TextView tvInvalidDescription;
    public final MaterialButton btnContactUs;

    /**
     * findViewById returns null for an id the layout lacks, so that field would then be null.
     */
    private FragmentInvalidLoginBinding(View root) {
        this.root = root;
        this.tvInvalidTitle = root.findViewById(R.id.tv_invalid_title);
        this.tvInvalidDescription = root.findViewById(R.id.tv_invalid_description);
        this.btnContactUs = root.findViewById(R.id.btn_contact_us);
    }

    public static FragmentInvalidLoginBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout params, and the caller adds the root
        // view.
        return new FragmentInvalidLoginBinding(inflater.inflate(R.layout.fragment_invalid_login, parent, false));
    }
}

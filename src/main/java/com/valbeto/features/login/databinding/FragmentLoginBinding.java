/*
 * Inflates the login layout and looks up its views once; the phone field is exposed as mainView.
 */
package com.valbeto.features.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.valbeto.features.login.R;

/**
 * Views of fragment_login, as view binding would give them; mainView is the number field.
 */
public final class FragmentLoginBinding {
    public final View root;
    public final TextView tvCountryCode;
    public final EditText mainView;
    public final TextView tvError;
    public final ProgressBar progressBar;
    public final MaterialButton btnLogin;

    /**
     * Each lookup runs once here, and the final fields never change afterwards; an id missing from
     * the layout leaves its field null.
     */
    private FragmentLoginBinding(View root) {
        this.root = root;
        this.tvCountryCode = root.findViewById(R.id.tv_country_code);
        // The et_phone view is kept under the name callers use, mainView.
        this.mainView = root.findViewById(R.id.et_phone);
        this.tvError = root.findViewById(R.id.tv_error);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.btnLogin = root.findViewById(R.id.btn_login);
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The view is not attached to parent; the caller adds root itself.
        return new FragmentLoginBinding(inflater.inflate(R.layout.fragment_login, parent, false));
    }
}

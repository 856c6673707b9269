/*
 * Inflates the OTP verification layout and finds its code input, resend text, progress bar,
 * verified icon, verify button and help text once.
 */
package com.valbeto.features.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.mukesh.OtpView;
import com.valbeto.features.login.R;

/**
 * Views of fragment_otp_verification, as view binding would give them.
 */
public final class FragmentOtpVerificationBinding {
    public final View root;
    public final OtpView otpView;
    public final TextView tvResend;
    public final ProgressBar progressBar;
    public final ImageView imageViewVerified;
    public final MaterialButton btnVerifyOtp;
    public final TextView tvOtpHelp;

    /**
     * The lookups run once in this constructor; each final field holds whatever findViewById
     * returned, which is null for an id the layout lacks.
     */
    private FragmentOtpVerificationBinding(View root) {
        this.root = root;
        // If the view under otp_view is not an OtpView, this assignment throws ClassCastException.
        this.otpView = root.findViewById(R.id.otp_view);
        this.tvResend = root.findViewById(R.id.tv_resend);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.imageViewVerified = root.findViewById(R.id.image_view_verified);
        this.btnVerifyOtp = root.findViewById(R.id.btn_verify_otp);
        this.tvOtpHelp = root.findViewById(R.id.tv_otp_help);
    }

    public static FragmentOtpVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only lends layout params and the caller attaches root.
        return new FragmentOtpVerificationBinding(inflater.inflate(R.layout.fragment_otp_verification, parent, false));
    }
}

package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.Space;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import common.IncludeBinding;

/**
 * View binding for the KYC form. It only holds view references and does no inflation or lookup
 * itself.
 */
public final class FragmentKycBinding implements ViewBinding {

    public final CoordinatorLayout root;

    public final IncludeBinding errorBanner;

    public final ConstraintLayout contentLayout;

    public final EditText emailField;

    public final EditText nameField;

    public final MaterialButton submitButton;

    public final EditText otpField;

    public final EditText phoneField;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView linkText;

    public final ViewSwitcher viewSwitcher;

    public final IncludeBinding loadingIndicator;

    public final MaterialToolbar toolbar;

    public final AppCompatTextView titleText;

    public final AppCompatTextView footerText;

    public final IncludeBinding progressIndicator;

    public final AppCompatTextView hintText;

    public final Space spacer;

    /**
     * The parameter order differs from the field order. The EditTexts, the IncludeBindings and the
     * text views share types, so swapping two arguments still compiles but binds the wrong view.
     */
    public FragmentKycBinding(CoordinatorLayout root2, MaterialButton submitButton2, EditText phoneField2, EditText otpField2, EditText nameField2, EditText emailField2, ConstraintLayout contentLayout2, IncludeBinding loadingIndicator2, IncludeBinding progressIndicator2, IncludeBinding errorBanner2, Space spacer2, MaterialToolbar toolbar2, AppCompatTextView titleText2, AppCompatTextView subtitleText2, AppCompatTextView hintText2, AppCompatTextView footerText2, AppCompatTextView linkText2, ViewSwitcher viewSwitcher2) {
        this.root = root2;
        this.submitButton = submitButton2;
        this.phoneField = phoneField2;
        this.otpField = otpField2;
        this.nameField = nameField2;
        this.emailField = emailField2;
        this.contentLayout = contentLayout2;
        this.loadingIndicator = loadingIndicator2;
        this.progressIndicator = progressIndicator2;
        this.errorBanner = errorBanner2;
        this.spacer = spacer2;
        this.toolbar = toolbar2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.hintText = hintText2;
        this.footerText = footerText2;
        this.linkText = linkText2;
        this.viewSwitcher = viewSwitcher2;
    }

    @Override
    public final View getRoot() {
        // Returns the CoordinatorLayout passed first to the constructor, which is the view to
        // attach.
        return this.root;
    }
}

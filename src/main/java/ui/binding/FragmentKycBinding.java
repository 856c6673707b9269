/*
 * Holds typed references to the views of one inflated layout, rooted at a CoordinatorLayout that
 * getRoot returns. There are four text inputs, a submit button, three included sub-layouts and
 * three validation text views, plus a title, subtitle, toolbar, spacer, feedback layout and view
 * switcher. The class only stores references and does no view lookup itself.
 */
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

public final class FragmentKycBinding implements ViewBinding {

    public final CoordinatorLayout root;

    /**
     * One of three included sub-layouts, each exposed through its own IncludeBinding rather than
     * as a raw view.
     */
    public final IncludeBinding layoutCancelledCheque;

    public final ConstraintLayout feedbackLayout;

    public final EditText panNumberInput;

    public final EditText accountHolderInput;

    public final MaterialButton submitButton;

    public final EditText ifscCodeInput;

    public final EditText accountNumberInput;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView tvCancelledChequeValidation;

    /**
     * The ViewSwitcher shows one of its child views at a time.
     */
    public final ViewSwitcher viewSwitcher;

    public final IncludeBinding layoutIdPanCard;

    public final MaterialToolbar toolbar;

    public final AppCompatTextView titleText;

    public final AppCompatTextView tvPressCardValidation;

    public final IncludeBinding layoutIdPressCard;

    public final AppCompatTextView tvPanCardValidation;

    public final Space spacer;

    /**
     * The parameters come in a different order from the field declarations, so callers must follow
     * this order. Every argument is stored unchanged, with no null check.
     */
    public FragmentKycBinding(CoordinatorLayout root2, MaterialButton submitButton2, EditText accountNumberInput2, EditText ifscCodeInput2, EditText accountHolderInput2, EditText panNumberInput2, ConstraintLayout feedbackLayout2, IncludeBinding layoutIdPanCard2, IncludeBinding layoutIdPressCard2, IncludeBinding layoutCancelledCheque2, Space spacer2, MaterialToolbar toolbar2, AppCompatTextView titleText2, AppCompatTextView subtitleText2, AppCompatTextView tvPanCardValidation2, AppCompatTextView tvPressCardValidation2, AppCompatTextView tvCancelledChequeValidation2, ViewSwitcher viewSwitcher2) {
        this.root = root2;
        this.submitButton = submitButton2;
        this.accountNumberInput = accountNumberInput2;
        this.ifscCodeInput = ifscCodeInput2;
        this.accountHolderInput = accountHolderInput2;
        this.panNumberInput = panNumberInput2;
        this.feedbackLayout = feedbackLayout2;
        this.layoutIdPanCard = layoutIdPanCard2;
        this.layoutIdPressCard = layoutIdPressCard2;
        this.layoutCancelledCheque = layoutCancelledCheque2;
        this.spacer = spacer2;
        this.toolbar = toolbar2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.tvPanCardValidation = tvPanCardValidation2;
        this.tvPressCardValidation = tvPressCardValidation2;
        this.tvCancelledChequeValidation = tvCancelledChequeValidation2;
        this.viewSwitcher = viewSwitcher2;
    }

    @Override
    public final View getRoot() {
        // Returns the root passed to the constructor.
        return this.root;
    }
}

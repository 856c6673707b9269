/*
 * Builds the KYC screen's binding in one pass: inflate the layout, optionally attach it, then look
 * up every view by id and hand them over. The three document cards are each bound through
 * IncludeBinding from their own include root.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.valbeto.features.kyc.R
import common.IncludeBinding

/**
 * Inflates layout/fragment_kyc.xml and looks its views up into a FragmentKycBinding (which holds the
 * references only). Each document card is one include of layout/include_kyc_document.xml.
 */
object FragmentKycBindings {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentKycBinding {
        // The layout root must be a CoordinatorLayout, or the cast throws ClassCastException.
        val root = inflater.inflate(R.layout.fragment_kyc, parent, false) as CoordinatorLayout
        // The parent was passed to inflate only for layout params; attaching happens here, and a
        // null parent skips it.
        if (attachToParent) parent?.addView(root)
        // The arguments are positional, so their order here is the order the constructor receives
        // them; reordering one side means reordering the other.
        return FragmentKycBinding(
            root,
            root.findViewById(R.id.btn_kyc_submit),
            root.findViewById(R.id.et_kyc_account_number),
            root.findViewById(R.id.et_kyc_ifsc_code),
            root.findViewById(R.id.et_kyc_account_holder),
            root.findViewById(R.id.et_kyc_pan_number),
            root.findViewById(R.id.layout_kyc_feedback),
            IncludeBinding.bind(root.findViewById(R.id.layout_id_pan_card)),
            IncludeBinding.bind(root.findViewById(R.id.layout_id_press_card)),
            IncludeBinding.bind(root.findViewById(R.id.layout_cancelled_cheque)),
            root.findViewById(R.id.space_kyc_bottom),
            root.findViewById(R.id.toolbar_kyc),
            root.findViewById(R.id.tv_kyc_status_title),
            root.findViewById(R.id.tv_kyc_status_subtitle),
            root.findViewById(R.id.tv_pan_card_validation),
            root.findViewById(R.id.tv_press_card_validation),
            root.findViewById(R.id.tv_cancelled_cheque_validation),
            root.findViewById(R.id.vs_kyc_state),
        )
    }
}

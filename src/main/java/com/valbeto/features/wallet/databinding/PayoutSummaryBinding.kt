/*
 * Binds the payout summary section: two progress bars, the submit and retry buttons, the error
 * message and the empty-state text. inflate delegates to bind, which narrows to the payout_summary
 * section so that lookups stay within it.
 */
package com.valbeto.features.wallet.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valbeto.features.wallet.R

/** View binding for layout/payout_summary.xml, written by hand. bind() takes the section itself or a view that holds it (the breakdown stub holds all three sections), and binds within the section. */
class PayoutSummaryBinding(
    private val rootView: View,
    val progress: ProgressBar,
    val submitButton: Button,
    val progressBar: ProgressBar,
    val textErrorMsg: TextView,
    val buttonRetry: Button,
    val textLocalEmptyState: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PayoutSummaryBinding {
            // Inflated detached with parent giving layout params; added only when attachToParent
            // is true and parent is non-null.
            val view = inflater.inflate(R.layout.payout_summary, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): PayoutSummaryBinding {
            // Matches the section itself, or descends to it from a containing view such as the
            // breakdown stub's content; otherwise the passed view is searched as is. progress and
            // progressBar come from different ids, payout_progress and payout_progress_bar, so
            // they are separate ProgressBar views.
            val root: View = view.findViewById(R.id.payout_summary) ?: view
            return PayoutSummaryBinding(
                root,
                root.findViewById(R.id.payout_progress),
                root.findViewById(R.id.payout_submit_button),
                root.findViewById(R.id.payout_progress_bar),
                root.findViewById(R.id.payout_text_error_msg),
                root.findViewById(R.id.payout_button_retry),
                root.findViewById(R.id.payout_text_local_empty_state),
            )
        }
    }
}

/*
 * Groups the transaction history's state views behind one object; bind looks each view up by id on
 * the view it is given, so that layout must already be inflated under it.
 */
package Aa

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valbeto.features.wallet.R

/** View binding for layout/stub_transaction_empty.xml (the history's progress, error, retry and empty state), written by hand. */
class StubLayoutBinding(
    private val rootView: View,
    val actionButton: Button,
    val progressBar: ProgressBar,
    val textErrorMsg: TextView,
    val buttonRetry: Button,
    val textLocalEmptyState: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Each findViewById result fills a non-null constructor parameter, so a layout that lacks
         * one of these ids fails when bind runs rather than at the view's first use.
         */
        @JvmStatic
        fun bind(view: View): StubLayoutBinding = StubLayoutBinding(
            view,
            view.findViewById(R.id.transaction_action_button),
            view.findViewById(R.id.transaction_progress),
            view.findViewById(R.id.transaction_error_msg),
            view.findViewById(R.id.transaction_retry_button),
            view.findViewById(R.id.transaction_empty_text),
        )
    }
}

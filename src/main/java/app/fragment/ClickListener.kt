/*
 * Sends every click to the payout view model's loadPayout, whatever the kind, because the only
 * branch is else.
 */
package app.fragment

import android.view.View
import com.valbeto.features.wallet.ui.payout.PayoutFragment

/** The payout screen's clicks by kind: 4 is the summary's retry after a failed load. */
class ClickListener(private val fragment: PayoutFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            else -> fragment.viewModel.loadPayout()
        }
    }
}

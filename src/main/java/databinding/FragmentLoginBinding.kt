/*
 * Binds one payout history row. inflate creates the row layout and finds its amount, month, status
 * text and status icon views, keeping each only as a plain View.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.valbeto.features.wallet.R

/** A payout history row: amount (mainView), month and type (subtitleView), status text and icon. */
class FragmentLoginBinding(
    val rootView: ConstraintLayout,
    val mainView: View,
    val subtitleView: View,
    val statusView: View,
    val imageView: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLoginBinding {
            // The cast requires the returned view to be a ConstraintLayout. With attachToParent
            // true and a parent given, inflate returns that parent instead of the new row, and the
            // lookups then search below it.
            val view = inflater.inflate(R.layout.item_payout_history, parent, attachToParent) as ConstraintLayout
            return FragmentLoginBinding(
                view,
                view.findViewById(R.id.tv_payout_history_amount),
                view.findViewById(R.id.tv_payout_history_month),
                view.findViewById(R.id.tv_payout_history_status),
                view.findViewById(R.id.iv_payout_history_status),
            )
        }
    }
}

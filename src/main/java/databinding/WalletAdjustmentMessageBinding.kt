/*
 * Inflates the wallet balloon layout and binds its title and message texts.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valbeto.features.wallet.R

/** The wallet balloons' views (wallet_adjustment_message.xml), written by hand. */
class WalletAdjustmentMessageBinding(
    private val rootView: View,
    val title: TextView,
    val message: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): WalletAdjustmentMessageBinding {
            // With no parent, the root's layout_ attributes from the XML are ignored, and the view
            // is attached nowhere.
            val root = inflater.inflate(R.layout.wallet_adjustment_message, null, false)
            return WalletAdjustmentMessageBinding(root, root.findViewById(R.id.balloon_title), root.findViewById(R.id.balloon_message))
        }
    }
}

package Aa

import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.valbeto.features.wallet.R

/** View binding for layout/stub_transaction_empty.xml (the empty history's action), written by hand. */
class StubLayoutBinding(private val rootView: View, val actionButton: Button) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): StubLayoutBinding = StubLayoutBinding(view, view.findViewById(R.id.transaction_action_button))
    }
}

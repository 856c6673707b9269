/*
 * Holds the three views of one transaction row. inflate() builds the row, optionally adds it to
 * the parent, and looks up the title, amount and icon by id.
 */
package contentbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.valbeto.features.wallet.R

/** View binding for layout/item_transaction_content.xml (a transaction row without a status line), written by hand. */
class ContentBinding(
    private val rootView: View,
    val titleView: TextView,
    val textViewAmount: TextView,
    val imageViewIcon: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentBinding {
            // The row is inflated detached and added afterwards, so attachToParent with a null
            // parent just returns an unattached view.
            val view = inflater.inflate(R.layout.item_transaction_content, parent, false)
            if (attachToParent) parent?.addView(view)
            return ContentBinding(view, view.findViewById(R.id.transaction_title), view.findViewById(R.id.transaction_amount), view.findViewById(R.id.transaction_icon))
        }
    }
}

/*
 * Holds views that a caller has already found and inflates nothing itself; getRoot gives card, the
 * outer card view.
 */
package cards

import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/**
 * The QR referral card: the card is also the view that is snapshotted for save and share. kind is
 * kept from the call site.
 */
class PayoutItemBinding(
    val card: MaterialCardView,
    val snapshot: MaterialCardView,
    val qrImage: ImageView,
    val message: TextView,
    val location: TextView,
    val reporter: TextView,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): MaterialCardView = card
}

/*
 * Binds the profile screen's views for its fragment. Most views come in through the constructor,
 * already found by the caller. The name, phone, installs and team texts are instead looked up
 * under the root view once, while the binding is constructed, so the root must already hold them
 * when the binding is built. getRoot returns the same layout that was passed in as rootView. Each
 * Group shows or hides the views it references together.
 */
package d3

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/**
 * The reporter's details: share and QR buttons, the card with name, phone, installs and team, the
 * verified-KYC mark, and the links under it.
 */
class ProfileBinding(
    val rootView: ConstraintLayout,
    val loginButton: MaterialButton,
    val updatePhoneButton: MaterialButton,
    val contentLayout: ConstraintLayout,
    val groupInstalls: Group,
    val groupTeam: Group,
    val groupQr: Group,
    val groupVerifiedKyc: Group,
    val profileImage: ImageView,
    val termsText: TextView,
    val privacyText: TextView,
    val manageNotificationText: TextView,
    val savedNewsText: TextView,
    val referralHistoryText: TextView,
    val contactUsText: TextView,
) : ViewBinding {
    // Looked up with the rest in ProfileFragment.ensureProfileViews, not passed on: read from the root.
    val txtName: TextView = rootView.findViewById(2131297035)
    val txtPhone: TextView = rootView.findViewById(2131297159)
    val txtInstalls: TextView = rootView.findViewById(2131297161)
    val txtTeam: TextView = rootView.findViewById(2131297166)

    override fun getRoot(): ConstraintLayout = rootView
}

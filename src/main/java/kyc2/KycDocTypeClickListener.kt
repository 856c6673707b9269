/*
 * Click handler that opens the fragment's image picker for its document type; action 0, action 1
 * and any other value all take the same path.
 */
package kyc2

import android.view.View
import com.valbeto.features.kyc.ui.KycFragment
import document.DocType

class KycDocTypeClickListener(
    val fragment: KycFragment,
    val docType: DocType,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.launchImagePicker(docType)
            1 -> fragment.launchImagePicker(docType)
            else -> fragment.launchImagePicker(docType)
        }
    }
}

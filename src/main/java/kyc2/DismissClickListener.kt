package kyc2

import android.view.View
import androidx.navigation.fragment.findNavController

class DismissClickListener(
  private val dialog: KycInfoDialogFragment,
  private val type: Int,
) : View.OnClickListener {
  /**
   * Both types act identically: dismiss, then navigate up.
   */
  override fun onClick(view: View) {
    when (type) {
      0 -> {
        dialog.dismiss()
        dialog.findNavController().navigateUp()
      }
      else -> {
        dialog.dismiss()
        dialog.findNavController().navigateUp()
      }
    }
  }
}

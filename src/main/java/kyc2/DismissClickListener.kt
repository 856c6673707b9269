package kyc2

import android.view.View

class DismissClickListener(
  private val dialog: KycInfoDialogFragment,
  private val type: Int,
) : View.OnClickListener {
  /**
   * Both types act identically: dismiss (onDismiss then navigates up).
   */
  override fun onClick(view: View) {
    when (type) {
      0 -> {
        dialog.dismiss()
      }
      else -> {
        dialog.dismiss()
      }
    }
  }
}

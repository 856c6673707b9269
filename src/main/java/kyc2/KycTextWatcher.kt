/*
 * Keeps the view model in sync with one KYC text input, chosen by type: after each edit it copies
 * that field's trimmed text into the matching view model property, then revalidates the form with
 * the current upload data keys and values.
 */
package kyc2

import android.text.Editable
import android.text.TextWatcher
import com.valbeto.features.kyc.ui.KycFragment

class KycTextWatcher(
  private val fragment: KycFragment,
  private val type: Int,
) : TextWatcher {
  /**
   * Only afterTextChanged reacts; the other two callbacks are empty.
   */
  override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

  override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

  override fun afterTextChanged(editable: Editable?) {
    // Text is read from the binding and trimmed, so input such as "  12345 " is stored as "12345";
    // any type other than 0, 1 or 2 is treated as the PAN input.
    when (type) {
      0 -> { // IFSC
        fragment.viewModel.ifscCode = fragment.binding.ifscCodeInput.text.toString().trim()
        fragment.viewModel.validateForm(fragment.viewModel.uploadData.keys, fragment.viewModel.uploadData.values)
      }
      1 -> { // Account Number
        fragment.viewModel.accountNumber = fragment.binding.accountNumberInput.text.toString().trim()
        fragment.viewModel.validateForm(fragment.viewModel.uploadData.keys, fragment.viewModel.uploadData.values)
      }
      2 -> { // Account Holder
        fragment.viewModel.accountHolderName = fragment.binding.accountHolderInput.text.toString().trim()
        fragment.viewModel.validateForm(fragment.viewModel.uploadData.keys, fragment.viewModel.uploadData.values)
      }
      else -> { // PAN
        fragment.viewModel.panNumber = fragment.binding.panNumberInput.text.toString().trim()
        fragment.viewModel.validateForm(fragment.viewModel.uploadData.keys, fragment.viewModel.uploadData.values)
      }
    }
  }
}

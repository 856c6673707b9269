/*
 * Handles the KYC screen's submit and back buttons. Action 0 checks the form fields in order and
 * stops at the first invalid one by publishing an invalid-input event on the view model's UI
 * state; if all pass, it starts submission. Any other action navigates up. At most one submission
 * job is kept, because the previous one is cancelled before a new one is launched.
 */
package kyc2

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.base.Event
import com.valbeto.features.kyc.ui.KycFragment
import kotlinx.coroutines.launch

class KycSubmitClickListener(
    val fragment: KycFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Validate and submit
                val vm = fragment.viewModel
                val state = vm.uiStateData

                // Checks run PAN, name, account number, IFSC, so each click emits at most one
                // invalid-field event.
                if (!KycViewModel.isAlphanumeric(vm.panNumber)) {
                    // copy keeps the other state fields; state.value must be non-null or this
                    // throws.
                    state.setValue(
                        state.value!!.copy(
                            invalidInputEvent = Event(KycField.PAN_NUMBER)
                        )
                    )
                    return
                }
                val accountHolderName = vm.accountHolderName
                // Empty fails, as does any character other than letters and spaces; "ab cd"
                // passes, "ab1" fails.
                val isNameValid = accountHolderName.isNotEmpty() &&
                    Regex("^[a-zA-Z ]*$").matches(accountHolderName)
                if (!isNameValid) {
                    state.setValue(
                        state.value!!.copy(
                            invalidInputEvent = Event(KycField.ACCOUNT_HOLDER_NAME)
                        )
                    )
                    return
                }
                val accountNumber = vm.accountNumber
                // Must be non-empty and digits only; "0012" passes, "12-3" fails.
                val isAccountValid = accountNumber.isNotEmpty() &&
                    Regex("^[0-9]*$").matches(accountNumber)
                if (!isAccountValid) {
                    state.setValue(
                        state.value!!.copy(
                            invalidInputEvent = Event(KycField.ACCOUNT_NUMBER)
                        )
                    )
                    return
                }
                if (!KycViewModel.isAlphanumeric(vm.ifscCode)) {
                    state.setValue(
                        state.value!!.copy(
                            invalidInputEvent = Event(KycField.IFSC_CODE)
                        )
                    )
                    return
                }
                val job = vm.submitJob
                if (job != null) {
                    job.cancel()
                }

                val vmScope = vm.viewModelScope
                // Launched in viewModelScope, so the job ends when the view model is cleared
                // rather than with the click.
                vm.submitJob = vmScope.launch { submitKycDetailsCoroutine(vm) }
            }

            else -> {
                fragment.findNavController().navigateUp()
            }
        }
    }
}

/*
 * Routes KYC screen data into the fragment's views, with the integer type set at construction
 * deciding which input an instance expects. Type 0 fills the form and status banner from KYC
 * details, type 1 wraps a Throwable into a NetworkException, type 2 switches between loading and
 * content views and passes the state to the network state holder, type 3 binds per-document upload
 * states, and any other type applies submit state and its events. Type 2 builds a type-1 instance
 * as its error mapper, so errors reach the holder already wrapped. Each input is cast unchecked,
 * so a value that does not match the type throws ClassCastException.
 */
package kyc2

import android.content.res.ColorStateList
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.valbeto.features.kyc.data.datasource.remote.KycDetailData
import com.valbeto.features.kyc.ui.KycFragment
import com.valbeto.libraries.uploadservice.data.UploadData
import diagnostics.Logger
import documents.DocType
import app.kyc.KycUiStatus
import logging.DebugFlags
import ui.state.mapError
import network.ErrorResult
import network.NetworkException
import network.ReferralUiState
import network.ResultIdle
import network.ResultLoading

class KycFragmentCallback(
  private val fragment: KycFragment,
  private val type: Int,
) : (Any?) -> Any? {
  /**
   * Returns the NetworkException for type 1 and Unit for every other type.
   */
  override fun invoke(p1: Any?): Any? {
    when (type) {
      0 -> {
        val formState = p1 as KycDetailData
        val binding = fragment.binding
        // Account fields are written only when accountDetails is present; otherwise the inputs
        // keep their current text.
        formState.accountDetails?.let { details ->
          binding.accountHolderInput.setText(details.accountHolderName)
          binding.ifscCodeInput.setText(details.ifscCode)
          binding.accountNumberInput.setText(details.accountNumber)
          binding.panNumberInput.setText(details.panNumber)
        }
        val kycStatus = formState.kycStatus
        val docs = formState.docs
        val form = kycStatus.status

        // Logging happens only when at least one debug flag is set.
        if (DebugFlags.flags.isNotEmpty()) {
          Logger.logAtPriority(2)
        }

        // A document counts as filled when any entry in docs has the matching type string; for
        // example, docs holding only PAN_CARD marks the PAN card filled and the press ID card not.
        val isPanVisible = docs.any { it.docType == "PAN_CARD" }
        val isPressIdVisible = docs.any { it.docType == "PRESS_ID_CARD" }

        // All three document cards are bound with the same overall status string, so they reflect
        // one shared KYC state.
        fragment.bindKycForm(
          isFilled = isPanVisible,
          binding = binding.layoutIdPanCard,
          statusCode = form,
          docType = DocType.PAN_CARD,
        )
        fragment.bindKycForm(
          isFilled = isPressIdVisible,
          binding = binding.layoutIdPressCard,
          statusCode = form,
          docType = DocType.PRESS_ID_CARD,
        )
        // The cheque card counts as filled only with a non-empty cancelled cheque URL; a null
        // accountDetails or an empty URL both count as not filled.
        val isCancelledChequeVisible = !formState.accountDetails?.cancelledChequeUrl.isNullOrEmpty()
        fragment.bindKycForm(
          isFilled = isCancelledChequeVisible,
          binding = binding.layoutCancelledCheque,
          statusCode = form,
          docType = DocType.CANCELLED_CHECK,
        )

        val message = kycStatus.message
        // Maps the status string to banner settings; NOT_SUBMITTED and any unrecognised string
        // both hide the banner.
        val subtitle = when (form) {
          "VERIFIED" -> {
            // VERIFIED and PENDING_VERIFICATION lock the inputs; RESUBMIT_KYC does not call
            // disableInputs, and nothing here re-enables them.
            fragment.disableInputs()
            KycUiStatus(
              bgColorResId = R.color.kycVerified_bg,
              iconResId = com.valbeto.libraries.appResources.R.drawable.ic_verified_done,
              titleResId = com.valbeto.libraries.appResources.R.string.kyc_verified,
              textColorResId = R.color.main_text_color,
              isVisible = true,
              subtitle = fragment.getString(com.valbeto.libraries.appResources.R.string.kyc_verified_to_know_more_checkout_our_kyc_guidelines),
              isValidationMessageVisible = false,
            )
          }

          "PENDING_VERIFICATION" -> {
            fragment.disableInputs()
            KycUiStatus(
              bgColorResId = R.color.kycPendingVerification_bg,
              iconResId = com.valbeto.libraries.appResources.R.drawable.ic_verification_pending,
              titleResId = com.valbeto.libraries.appResources.R.string.kyc_pending_verfication,
              textColorResId = R.color.kycPendingVerfication_text,
              isVisible = true,
              subtitle = fragment.getString(com.valbeto.libraries.appResources.R.string.kyc_pending_onboarding_subtitle),
            )
          }

          "RESUBMIT_KYC" -> {
            // For RESUBMIT_KYC the server message is shown when present; a null message falls back
            // to the default rejected subtitle.
            KycUiStatus(
              bgColorResId = R.color.kycRejected_bg,
              iconResId = com.valbeto.libraries.appResources.R.drawable.ic_kyc_rejected,
              titleResId = com.valbeto.libraries.appResources.R.string.kyc_rejected,
              textColorResId = R.color.kycRejected_text,
              isVisible = true,
              subtitle = message ?: fragment.getString(com.valbeto.libraries.appResources.R.string.kyc_rejected_subtitle),
            )
          }

          "NOT_SUBMITTED" -> KycUiStatus(isVisible = false)
          else -> KycUiStatus(isVisible = false)
        }

        // Each optional field is applied only when non-null, so a null field leaves that view
        // showing whatever it had before.
        subtitle.bgColorResId?.let {
          val context = fragment.requireContext()
          // The colour resource is resolved against the current theme before it becomes the
          // banner's tint.
          val color = ResourcesCompat.getColor(context.resources, it, context.theme)
          binding.feedbackLayout.backgroundTintList = ColorStateList.valueOf(color)
        }
        subtitle.titleResId?.let { binding.titleText.setText(fragment.getString(it)) }
        subtitle.iconResId?.let { binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
        subtitle.textColorResId?.let {
          val color = fragment.resources.getColor(it, null)
          binding.titleText.setTextColor(color)
        }
        binding.feedbackLayout.isVisible = subtitle.isVisible
        subtitle.subtitle?.let { binding.subtitleText.text = it }

        // All three validation messages share one visibility flag from the chosen status.
        binding.tvPanCardValidation.isVisible = subtitle.isValidationMessageVisible
        binding.tvPressCardValidation.isVisible = subtitle.isValidationMessageVisible
        binding.tvCancelledChequeValidation.isVisible = subtitle.isValidationMessageVisible
      }

      1 -> {
        val error = p1 as Throwable
        // Wraps the error together with a message read from the fragment's resources.
        return NetworkException(fragment.getString(2131951936), error)
      }

      2 -> {
        val uiState = p1 as ReferralUiState
        // Loading and error states show child 1 and idle shows child 0; any other state leaves the
        // switcher unchanged.
        when (uiState) {
          is ResultLoading, is ErrorResult -> fragment.binding.viewSwitcher.displayedChild = 1
          is ResultIdle -> fragment.binding.viewSwitcher.displayedChild = 0
          else -> Unit
        }
        // networkStateHolder must already be set here; requireNotNull throws
        // IllegalArgumentException if it is null.
        requireNotNull(fragment.networkStateHolder)
          .bind(uiState.mapError(KycFragmentCallback(fragment, 1)))
      }

      3 -> {
        val uploadStates = p1 as Map<DocType, UploadData>
        uploadStates.forEach { (type, state) ->
          val binding = fragment.binding
          // Only the three known document types have a container; any other type is skipped
          // without binding.
          val container = when (type) {
            DocType.PAN_CARD -> binding.layoutIdPanCard
            DocType.PRESS_ID_CARD -> binding.layoutIdPressCard
            DocType.CANCELLED_CHECK -> binding.layoutCancelledCheque
            else -> return@forEach
          }
          KycFragment.bindUploadState(fragment, type, state, container)
        }
      }

      else -> {
        // Reached for every type other than 0 to 3.
        val uiState = p1 as KycUiState
        val binding = fragment.binding
        binding.submitButton.isEnabled = uiState.isSubmitBtnEnabled

        // Each event is read through consume(), and a null result skips its branch; a submit error
        // shows the string for the returned id as a short toast.
        uiState.submitErrorMsgEvent.consume()?.let {
          Toast.makeText(fragment.requireContext(), fragment.getString(it), Toast.LENGTH_SHORT).show()
        }
        uiState.submitSuccessEvent.consume()?.let {
          // Only a true success opens the info dialog; false does nothing.
          if (it) {
            KycInfoDialogFragment().show(fragment.childFragmentManager, KycInfoDialogFragment::class.java.simpleName)
          }
        }
        // Any invalid field shows the same mandatory-fields toast, then focus moves to the
        // matching input for the four known fields; other fields get no focus change.
        uiState.invalidInputEvent.consume()?.let { field ->
          Toast.makeText(fragment.requireContext(), fragment.getString(com.valbeto.libraries.appResources.R.string.validation_kyc_mandatory_fields), Toast.LENGTH_SHORT).show()
          when (field) {
            KycField.PAN_NUMBER -> binding.panNumberInput.requestFocus()
            KycField.ACCOUNT_NUMBER -> binding.accountNumberInput.requestFocus()
            KycField.IFSC_CODE -> binding.ifscCodeInput.requestFocus()
            KycField.ACCOUNT_HOLDER_NAME -> binding.accountHolderInput.requestFocus()
            else -> {}
          }
        }
      }
    }
    return Unit
  }
}

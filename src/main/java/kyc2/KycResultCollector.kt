/*
 * Routes each state emitted by a KYC flow into KycViewModel, with the branch number chosen at
 * construction deciding the handling. Branch 0 handles loading saved details. Any other branch
 * handles submission, where an error picks a message and may restart loading, and a success raises
 * the submit-success event.
 */
package kyc2

import android.net.Uri
import app.base.Event
import com.valbeto.features.kyc.data.datasource.remote.KycDetailData
import com.valbeto.libraries.uploadservice.data.UploadData
import com.valbeto.libraries.uploadservice.data.remote.PreSingedUrlResponseData
import debug.DebugFlags
import document.DocType
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2
import network.ExceptionResult
import network.KycLoading
import network.SuccessAndLoadingResult
import network.SuccessResult
import network.ViewState
import results.toResultData
import status.UploadStatus

class KycResultCollector(
    val viewModel: KycViewModel,
    val branch: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Every emitted value must be a ViewState; anything else fails here with
        // ClassCastException.
        val state = value as ViewState<*>
        when (branch){
            0 -> {
                if (state is SuccessResult<*>) {
                    val resultData = (state as SuccessResult<KycDetailData>).data
                    viewModel.kycDetailsData.value = resultData
                    val uploadData = viewModel.uploadData
                    resultData.accountDetails?.cancelledChequeUrl?.let {
                        uploadData[DocType.CANCELLED_CHECK] =
                            UploadData(
                                UploadStatus.UPLOADED,
                                Uri.parse(it),
                                PreSingedUrlResponseData(it, it)
                            )
                    }
                    // Runs after the cheque entry, so a doc whose docType names CANCELLED_CHECK
                    // replaces it; DocType.valueOf throws IllegalArgumentException for a docType
                    // matching no constant name.
                    resultData.docs.forEach { doc ->
                        uploadData[DocType.valueOf(doc.docType)] =
                            UploadData(
                                UploadStatus.UPLOADED,
                                Uri.parse(doc.url),
                                PreSingedUrlResponseData(doc.url, doc.url)
                            )
                    }
                }
                // Set for every state, success or not, so resultData observers also see loading
                // and error states.
                viewModel.resultData.value = state.toResultData()
            }
            else -> {
                if (state is ExceptionResult) {
                    if (DebugFlags.loggers.size > 0) {
                        state.errorData.toString()
                        Logger2.log(2)
                    }
                    // Only this one error code triggers a reload of KYC details together with the
                    // retry message; any other error, including a null errorData, gets the generic
                    // failure message.
                    val msgRes = if (state.errorData?.code == "RS_R25") {
                        viewModel.loadKycDetails()
                        R.string.kyc_validation_failed_try_again
                    } else {
                        R.string.failed_to_submit
                    }
                    // The !! relies on uiStateData being created with an initial value in the view
                    // model.
                    viewModel.uiStateData.value =
                        viewModel.uiStateData.value!!.copy(submitErrorMsgEvent = Event(msgRes))
                }else if(state is SuccessResult<*>){
                    viewModel.uiStateData.value =
                        viewModel.uiStateData.value!!.copy(submitSuccessEvent = Event(true))
                }else if(state is KycLoading){

                }else if(state is SuccessAndLoadingResult<*>){

                }
            }
        }
    }
}

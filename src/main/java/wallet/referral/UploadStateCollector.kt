/*
 * Collects one document's upload states into the KYC view model. Each state becomes UploadData for
 * the document type and goes into the view model's map, and then the map is posted to
 * eventTrigger.
 */
package wallet.referral

import android.net.Uri
import com.valbeto.libraries.uploadservice.data.UploadData
import document.DocType
import kotlinx.coroutines.flow.FlowCollector
import kyc2.KycViewModel
import network.ExceptionResult
import network.KycLoading
import network.SuccessAndLoadingResult
import network.SuccessResult
import network.ViewState
import timber.log.Timber
import upload.UploadStatus

/**
 * The upload state of one KYC document into the view model's map (kind 4 of the shared collector,
 * as TeamReferralFlowCollector's variant 4 does it): failure -> ERROR, loading -> UPLOADING, data
 * as sent.
 */
class UploadStateCollector(
    private val uri: Uri,
    private val viewModel: KycViewModel,
    private val kind: Int,
    private val docType: DocType,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val result = value as ViewState<*>
        // Failure and loading are built around this collector's uri; finished or partial results
        // pass the sent UploadData on, and other states are dropped without touching the map.
        val data = when (result) {
            is ExceptionResult -> UploadData(UploadStatus.ERROR, uri)
            KycLoading -> UploadData(UploadStatus.UPLOADING, uri)
            is SuccessResult<*> -> result.data as UploadData
            is SuccessAndLoadingResult<*> -> result.data as UploadData
            else -> return
        }
        // Skips building the message when no Timber tree is planted.
        if (Timber.treeCount > 0) {
            Timber.v("upload state $result for $docType: $data")
        }
        // The map is written before posting, so observers get the whole map with this document
        // type updated.
        viewModel.uploadData[docType] = data
        viewModel.eventTrigger.postValue(viewModel.uploadData)
    }
}

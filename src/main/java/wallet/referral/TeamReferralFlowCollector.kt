package wallet.referral

import android.net.Uri
import com.valbeto.features.wallet.data.remote.referral.TeamReferralData
import com.valbeto.libraries.uploadservice.data.UploadData
import document.ImageDocType
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kyc2.KycViewModel
import network.ExceptionResult
import network.KycLoading
import network.SuccessAndLoadingResult
import network.SuccessResult
import network.ViewState
import state.dataOrNull
import state.isLoading
import timber.log.Timber
import upload.UploadStatus

// Collector shared by several flows; `variant` selects what each emitted value does.
class TeamReferralFlowCollector(
    private val callback: Any?,
    private val state: Any?,
    private val variant: Int,
    private val viewModel: Any?,
) : FlowCollector<Any?> {

    /**
     * Variant 0 stores onSuccess as callback and onError as state.
     */
    constructor(
        onSuccess: (Boolean) -> Unit,
        viewModel: TeamReferralViewModel,
        onError: (Boolean) -> Unit,
    ) : this(onSuccess, onError, 0, viewModel)

    /**
     * Builds variant 3 from the downstream collector and its coroutine context.
     */
    constructor(downstream: FlowCollector<*>, context: CoroutineContext) :
        this(context, ma.a_2.l(context), 3, la.B_2(downstream, null))

    override suspend fun emit(value: Any?) {
        when (variant) {
            // Passes the loading flag to onSuccess on each emission. Only when data is present
            // does it store the data in referralLiveData and call onError(false).
            0 -> {
                val result = value as ViewState
                (callback as (Boolean) -> Unit).invoke(result.isLoading())
                val data = result.dataOrNull() as TeamReferralData?
                if (data != null) {
                    val viewModel = viewModel as TeamReferralViewModel
                    val onError = state as (Boolean) -> Unit
                    if (Timber.treeCount > 0) {
                        Timber.v("team referral data $data")
                    }
                    viewModel.referralLiveData.value = data
                    onError(false)
                }
            }
            // The ref holds the key of the last forwarded value. It is updated before the
            // downstream emit, so the next call compares against this key.
            1 -> {
                // Emits only when the key differs from the previous one
                val distinctFlow = callback as ka.f_2
                val key = distinctFlow.w.invoke(value)
                val previousKeyRef = state as Ref.ObjectRef<Any?>
                val previousKey = previousKeyRef.element
                if (previousKey === la.c.b || !(distinctFlow.x.invoke(previousKey, key) as Boolean)) {
                    previousKeyRef.element = key
                    (viewModel as FlowCollector<Any?>).emit(value)
                }
            }
            // Once the flag is set it stays set, so the predicate is not called again for later
            // values. Example: with values 1, 5, 2 and a predicate of "less than 3", 1 is dropped
            // and both 5 and 2 are forwarded.
            2 -> {
                // Drops values while the predicate holds, then passes everything on
                val matched = callback as Ref.BooleanRef
                val downstream = state as FlowCollector<Any?>
                if (matched.element) {
                    downstream.emit(value)
                } else if (!(viewModel as suspend (Any?) -> Boolean).invoke(value)) {
                    matched.element = true
                    downstream.emit(value)
                }
            }
            // When the call suspends it returns COROUTINE_SUSPENDED, which suspends emit.
            // Otherwise emit completes at once with Unit.
            3 -> suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                val result = la.c.b(callback as CoroutineContext, value, state, viewModel as la.B_2, continuation)
                if (result === COROUTINE_SUSPENDED) result else Unit
            }
            // Turns an upload ViewState into UploadData for the document type. Errors and loading
            // states reuse the Uri held in callback. Success states carry their own UploadData.
            4 -> {
                val result = value as ViewState
                val docType = viewModel as ImageDocType
                if (Timber.treeCount > 0) {
                    Timber.v("upload state $result for $docType")
                }
                val data = when (result) {
                    is ExceptionResult -> UploadData(UploadStatus.ERROR, callback as Uri)
                    KycLoading -> UploadData(UploadStatus.UPLOADING, callback as Uri)
                    is SuccessResult -> result.data as UploadData
                    is SuccessAndLoadingResult -> result.data as UploadData
                }
                if (Timber.treeCount > 0) {
                    Timber.v("upload state $result for $docType: $data")
                }
                val kycViewModel = state as KycViewModel
                // Stores the result for this document type, then posts the whole map, so observers
                // see every document's latest state.
                kycViewModel.uploadData[docType] = data
                kycViewModel.eventTrigger.postValue(kycViewModel.uploadData)
            }
            else -> {
                // Covers every variant above 4. A non-null value becomes a SuccessResult, and null
                // becomes an ExceptionResult carrying the Throwable held in viewModel.
                val result: ViewState = if (value != null) {
                    SuccessResult(value)
                } else {
                    ExceptionResult(viewModel as Throwable)
                }
                (callback as FlowCollector<ViewState>).emit(result)
            }
        }
    }
}

/*
 * Holds the KYC form's saved details, typed bank and PAN fields, per-document upload state and UI
 * events as LiveData. Loading starts in init and runs through KycResultCollector in load mode.
 * uploadDocument keeps one job per DocType, validateForm derives the submit button's enabled flag,
 * and onCleared cancels every tracked job.
 */
package kyc2

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.Event
import app.feed.resume.NextIdContinuation
import app.kyc2.KycRequestUseCase
import com.valbeto.features.kyc.data.datasource.remote.KycDetailData
import com.valbeto.libraries.uploadservice.data.UploadData
import debug.DebugFlags
import document.DocType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2
import remote.RepositoryFlow
import repository.KycRepository
import status.UploadStatus
import upload.UploadImageFileRequest
import upload.UploadImageFileUseCase
import wallet.referral.UploadStateCollector
import java.util.EnumMap
import java.util.regex.Pattern

class KycViewModel(
    val kycRepository: KycRepository,
    val uploadImageFileUseCase: UploadImageFileUseCase,
    val submitKycDetailUseCase: KycRequestUseCase
) : ViewModel() {

    private var loadJob: Job? = null
    var submitJob: Job? = null
    val kycDetailsData = MutableLiveData<KycDetailData?>()
    /**
     * Same object as kycDetailsData, not a read-only view; writes through either name reach the
     * same observers.
     */
    val kycDetails = kycDetailsData
    val resultData = MutableLiveData<ResultData<KycDetailData>?>()
    val result = resultData


    val eventTrigger = MutableLiveData<EnumMap<DocType, UploadData>>()
    val events = eventTrigger
    /**
     * Each placeholder event is consumed as it is built, before the initial state can be observed.
     */
    val uiStateData = MutableLiveData(
        UiEvent(
            isSubmitBtnEnabled = false,
            submitErrorMsgEvent = Event<Int?>(null).also { it.consume() },
            submitSuccessEvent = Event<Boolean>(false).also { it.consume() },
            invalidInputEvent = Event<Int?>(null).also { it.consume() }
        )
    )
    val uiState = uiStateData

    var accountHolderName: String = ""
    var accountNumber: String = ""
    var ifscCode: String = ""
    var panNumber: String = ""


    val mappedEvents = events.map(NextIdContinuation(this, 14))
    /**
     * At most one upload job per document type; uploadDocument cancels the old job before storing
     * a new one.
     */
    private val uploadJobs = EnumMap<DocType, Job>(DocType::class.java)
    /**
     * Written by KycResultCollector and uploadDocument; eventTrigger posts this very instance
     * rather than a copy, so later writes show through any reference observers keep.
     */
    val uploadData = EnumMap<DocType, UploadData>(DocType::class.java)

    fun getUploadedUrl(docType: DocType): String? =
        uploadData[docType]?.data?.path

    init {
        loadKycDetails()
    }

    companion object {
    /**
     * Accepts only ASCII letters and digits, with at least one character: "AB12" gives true,
     * "AB-12" and "" give false.
     */
    fun isAlphanumeric(str: String): Boolean {
        if (str.isEmpty()) {
            return false
        }
        val pattern = Pattern.compile("^[a-zA-Z0-9]*$")
        val matcher = pattern.matcher(str)
        return matcher.matches()
    }
    }

    fun validateForm(
        verifyDocTypes: Set<DocType>,
        uploadDataList: Collection<UploadData>
    ): Boolean {
        val isUploadCompleted = uploadDataList.all { it.status == UploadStatus.UPLOADED }
        val validationMsg =
            isUploadCompleted && accountNumber.isNotEmpty() && accountHolderName.isNotEmpty() && ifscCode.isNotEmpty() && panNumber.isNotEmpty()
        // Exactly three entries are needed when PRESS_ID_CARD is required, else exactly two; an
        // empty list passes the all() check above but fails here.
        val validCount = if (verifyDocTypes.contains(DocType.PRESS_ID_CARD)) {
            uploadDataList.size == 3
        } else uploadDataList.size == 2

        val isValid = validationMsg && validCount

        // postValue allows calls off the main thread; copy keeps the other event fields unchanged.
        uiStateData.postValue(uiStateData.value!!.copy(isSubmitBtnEnabled = isValid))


        return isValid
    }

     fun loadKycDetails() {
        // Cancelling first keeps one load collecting at a time, which matters because
        // KycResultCollector also calls this after a failed submit.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            RepositoryFlow(kycRepository, 4).asFlow().collect(KycResultCollector(this@KycViewModel, 0))
        }
    }

    fun uploadDocument(docType: DocType, fileUri: Uri, compressMsg: String?) {
        if (DebugFlags.loggers.size > 0) {
            docType.toString()
            fileUri.toString()
            Logger2.log(2)
        }

        uploadJobs[docType]?.cancel()
        uploadJobs[docType] = viewModelScope.launch {
            // Marks the document as uploading and posts the map before the upload flow emits
            // anything.
            uploadData[docType] = UploadData(UploadStatus.UPLOADING, fileUri)
            eventTrigger.postValue(uploadData)

            uploadImageFileUseCase.upload(
                UploadImageFileRequest(fileUri, compressMsg)
            ).collect(UploadStateCollector(fileUri, this@KycViewModel, 4, docType))
        }


    }

    override fun onCleared() {
        loadJob?.cancel()
        loadJob = null
        submitJob?.cancel()
        submitJob = null
        uploadJobs.forEach { (key, value) -> value.cancel() }
        uploadJobs.clear()
        super.onCleared()
    }
}

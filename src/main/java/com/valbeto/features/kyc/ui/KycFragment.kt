/*
 * Drives a KYC form screen: onCreate runs Dagger injection, then onViewCreated connects the view
 * model's LiveData to the layout and connects user input to listener objects. Each listener gets
 * this fragment and an integer that picks its case. The three document cards (PAN, press ID,
 * cancelled cheque) share one card binding. bindKycForm sets each card's first look from the
 * loaded details. launchImagePicker records which card is waiting, and the picker result shows the
 * image and asks the view model to upload it. Upload progress comes back through bindUploadState,
 * which switches that card's progress and retry views.
 */
package com.valbeto.features.kyc.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.valbeto.features.kyc.R
import com.valbeto.libraries.actions.data.features.KycDeeplinkData
import app.feed.adapter.NetworkStateItemViewHolder
import com.valbeto.libraries.core.basecomponent.BaseApplication
import com.valbeto.libraries.uploadservice.data.UploadData
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import G6.ContextModule
import K3.DeeplinkArgsLazy
import common.IncludeBinding as DetailCardBinding
import document.DocType
import navigation.NavigationResults
import app.image.ImageLoader
import injection.DaggerKycComponent
import injection.KycModule
import kyc2.CreationExtrasProvider
import kyc2.KycDocTypeClickListener
import kyc2.KycFragmentCallback
import kyc2.KycSubmitClickListener
import kyc2.KycTextWatcher
import kyc2.KycUploadClickListener
import kyc2.KycViewModel
import kyc2.KycViewModelFactoryProvider
import kyc2.ResultData
import kyc2.KycUiState
import com.valbeto.features.kyc.data.datasource.remote.KycDetailData
import network.ErrorResult
import network.ResultIdle
import network.ResultLoading
import ui.binding.FragmentKycBinding
import ui.binding.FragmentKycBindings
import app.screen.BaseFragment
import app.screen.ScreenInfo
import upload.UploadStatus

class KycFragment : BaseFragment() {

    private var _binding: FragmentKycBinding? = null
    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView, so
     * callbacks must not touch it outside the view's lifetime.
     */
    val binding get() = _binding!!

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Created lazily on its first access in onViewCreated, which comes after onCreate has run
     * injection.
     */
    val viewModel by viewModels<KycViewModel>(
        extrasProducer = CreationExtrasProvider(lazy { this }),
        factoryProducer = KycViewModelFactoryProvider(this),
    )

    /**
     * The loading and error view placed in viewSwitcher; its retry calls blockAction, and it is
     * cleared in onDestroyView.
     */
    var networkStateHolder: NetworkStateItemViewHolder? = null

    /**
     * Read lazily from requireArguments on first use in onCreate, so the fragment must be created
     * with arguments or that call throws.
     */
    private val kycUrl: KycDeeplinkData by DeeplinkArgsLazy(KycDeeplinkData::class) { requireArguments() }
    /* ===================== CALLBACKS ===================== */

    var pendingUploadTarget: DocType? = null

    /**
     * Registered as a property initializer, so the registration happens before the fragment is
     * created, as the Activity Result API requires; a cancelled pick delivers a null uri.
     */
    private val pickMediaLauncher =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            val docType = pendingUploadTarget ?: return@registerForActivityResult
            // Cleared before the null check, so a cancelled pick does not leave a stale target for
            // the next result.
            pendingUploadTarget = null

            if (uri != null) {
                // The picked image is shown on its document's card, then uploaded.
                val card = when (docType) {
                    // The when has no else branch, so it must cover every DocType; a new document
                    // type needs a card mapped here.
                    DocType.PAN_CARD -> binding.layoutIdPanCard
                    DocType.PRESS_ID_CARD -> binding.layoutIdPressCard
                    DocType.CANCELLED_CHECK -> binding.layoutCancelledCheque
                }
                showUploadedImage(uri, docType, card)
            }
        }

    /* ===================== LIFECYCLE ===================== */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Combines the deeplink source, a fixed section name and the navigation source, and hands
        // the result to KycModule.
        val screenInfo = ScreenInfo(kycUrl.source, "Kyc Section", NavigationResults.screenSource(this))
        // The application must be a BaseApplication or the cast throws; injection has to finish
        // before viewModel or imageLoader are used.
        DaggerKycComponent.builder()
            .coreComponent((requireContext().applicationContext as BaseApplication).coreComponent())
            .contextModule(ContextModule(requireContext().applicationContext))
            .kycModule(KycModule(requireContext().applicationContext, screenInfo, kycUrl))
            .build()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentKycBindings.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // Every observer is bound to viewLifecycleOwner, so they stop at onDestroyView, before
        // binding becomes null.
        viewModel.kycDetails.observe(viewLifecycleOwner,::onChange)
        viewModel.result.observe(viewLifecycleOwner) { state ->
            // The details load's result: data shows the form, loading and failure the state view.
            when (state) {

                is ResultData.Success -> KycFragmentCallback(this, 2)(ResultIdle)
                is ResultData.Error -> KycFragmentCallback(this, 2)(ErrorResult(state.exception))
                else -> KycFragmentCallback(this, 2)(ResultLoading)
            }
        }

        // Upload events go to the callback's case 3.
        viewModel.events.observe(viewLifecycleOwner) { uploads ->
            KycFragmentCallback(this, 3)(uploads)
        }

        viewModel.uiState.observe(
            viewLifecycleOwner,
            ::onNetworkStateChanged
        )
        // no-op observer keeps the LiveData active
        viewModel.mappedEvents.observe(viewLifecycleOwner) { }

        // Retry in the state view calls blockAction, which reloads the details.
        networkStateHolder = NetworkStateItemViewHolder.create(binding.viewSwitcher, ::blockAction)
        binding.viewSwitcher.addView(networkStateHolder?.itemView)
        binding.submitButton.setOnClickListener(
            KycSubmitClickListener(this, 0)
        )
        // The four text watchers share one class, and the indexes 0 to 3 select the field each one
        // watches.
        binding.ifscCodeInput.addTextChangedListener(
            KycTextWatcher(this, 0)
        )
        binding.accountNumberInput.addTextChangedListener(
            KycTextWatcher(this, 1)
        )

        binding.accountHolderInput.addTextChangedListener(
            KycTextWatcher(this, 2)
        )

        binding.panNumberInput.addTextChangedListener(
            KycTextWatcher(this, 3)
        )

    }

    private fun onChange(state:KycDetailData?){
        // Nothing is bound until details arrive; the three cards share one status code and differ
        // only in which image is present (KycFragmentCallback's details case binds each card).
        val kyc = state ?: return
        // Case 0 binds the loaded details.
        KycFragmentCallback(this, 0)(kyc)
    }

    private fun showToast(string: String) {
        Toast.makeText(requireContext(), string, Toast.LENGTH_SHORT).show()
    }

    private fun blockAction() {
        // The state view's retry loads the details again.
        viewModel.loadKycDetails()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold a destroyed view.
        _binding = null
        networkStateHolder = null
    }

    private fun onNetworkStateChanged(state: KycUiState) {
        // The submit button's state and the one-shot submit events (KycFragmentCallback's last case).
        KycFragmentCallback(this, 4)(state)
    }

    private fun setToolbarText(isEditable: Boolean) {
        // The flag selects only the suffix of the fixed title.
        binding.toolbar.title = if (isEditable)
            "KYC Details (EDITABLE)"
        else
            "KYC Details (NOT EDITABLE)"
    }

    /* ===================== FORM HANDLING ===================== */

    fun bindKycForm(
        isFilled: Boolean,
        binding: DetailCardBinding,
        statusCode: String,
        docType: DocType
    ) {

        // The upload icon and the upload text use listener cases 0 and 1, and btnChange uses case
        // 2, each tied to this card's docType.
        binding.ivUpload.setOnClickListener(
            KycDocTypeClickListener(this, docType, 0)
        )

        binding.tvUpload.setOnClickListener(
            KycDocTypeClickListener(this, docType, 1)
        )

        // Sets a processing placeholder into ivContent; it is seen only when isFilled is true.
        imageLoader.loadResource(binding.ivContent, R.drawable.ic_kyc_processing, null)

        // Example: isFilled true with status RESUBMIT_KYC shows the image, change button, title
        // and subtitle, and hides both upload prompts.
        binding.ivContent.isVisible = isFilled
        binding.tvUpload.isVisible = !isFilled
        binding.ivUpload.isVisible = !isFilled
        binding.btnChange.isVisible = isFilled
        binding.tvTitle.isVisible = isFilled
        binding.progressView.visibility = View.GONE
        binding.retryBtn.visibility = View.GONE
        binding.tvSubtitle.isVisible =
            isFilled && statusCode == "RESUBMIT_KYC"

        binding.btnChange.setOnClickListener(
            KycDocTypeClickListener(this, docType, 2)
        )

        // VERIFIED and PENDING_VERIFICATION lock the card, which overrides the visibility set
        // above.
        val verified =
            statusCode == "VERIFIED" ||
                    statusCode == "PENDING_VERIFICATION"

        // Example: PENDING_VERIFICATION with isFilled false hides the upload prompts and change
        // button and shows tvNotSubmitted.
        if (verified) {
            binding.ivUpload.visibility = View.GONE
            binding.tvUpload.visibility = View.GONE
            binding.tvNotSubmitted.apply {
                visibility = if (isFilled) View.GONE else View.VISIBLE
            }
            binding.btnChange.visibility = View.GONE
        } else {
            // Cards in any other status never show tvNotSubmitted.
            binding.tvNotSubmitted.visibility = View.GONE
        }
    }

    fun showUploadedImage(
        uri: Uri,
        docType: DocType,
        binding: DetailCardBinding
    ) {
        binding.ivContent.apply {
            // CENTER_INSIDE keeps the whole picked image in view without cropping it.
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            imageLoader.loadUri(this, uri, null)
            visibility = View.VISIBLE
        }

        // Progress and retry stay hidden until bindUploadState reports the upload's status.
        binding.btnChange.visibility = View.VISIBLE
        binding.tvUpload.visibility = View.GONE
        binding.tvTitle.visibility = View.GONE
        binding.tvSubtitle.visibility = View.GONE
        binding.ivUpload.visibility = View.GONE
        binding.progressView.visibility = View.GONE
        binding.retryBtn.visibility = View.GONE

        // The upload starts only after the preview is shown; its progress comes back through the
        // view model's events.
        viewModel.uploadDocument(docType, uri, null)
    }

    fun launchImagePicker(field: DocType) {
        pendingUploadTarget = field   // store which field the user chose

        // ImageOnly limits the picker to images.
        val request = PickVisualMediaRequest.Builder()
            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
            .build()

        // pendingUploadTarget must already be set here, because the result callback reads it.
        pickMediaLauncher.launch(request)
    }


    /**
     * Locks the form: it hides submit and the change buttons on all three cards and disables the
     * text fields and upload prompts; ivContent images stay visible.
     */
    fun disableInputs() {
        binding.submitButton.visibility = View.GONE
        binding.accountNumberInput.isEnabled = false
        binding.ifscCodeInput.isEnabled = false
        binding.accountHolderInput.isEnabled = false
        binding.panNumberInput.isEnabled = false
        binding.layoutIdPressCard.btnChange.visibility = View.GONE
        binding.layoutIdPressCard.ivUpload.isEnabled = false
        binding.layoutIdPressCard.tvUpload.isEnabled = false
        binding.layoutCancelledCheque.btnChange.visibility = View.GONE
        binding.layoutCancelledCheque.ivUpload.isEnabled = false
        binding.layoutCancelledCheque.tvUpload.isEnabled = false
        binding.layoutIdPanCard.ivUpload.isEnabled = false
        binding.layoutIdPanCard.tvUpload.isEnabled = false
        binding.layoutIdPanCard.btnChange.visibility = View.GONE
        binding.spacer.visibility = View.GONE
    }

    companion object {

        /* ===================== UPLOAD UI SYNC ===================== */

        fun bindUploadState(
            fragment: KycFragment,
            field: DocType,
            upload: UploadData,
            binding: DetailCardBinding
        ) = with(binding) {

            // Statuses other than these three leave the card unchanged.
            when (upload.status) {

                // Retry is hidden while an upload is running, so a second attempt cannot start
                // from it.
                UploadStatus.UPLOADING -> {
                    progressView.visibility = View.VISIBLE
                    retryBtn.visibility = View.GONE
                }

                UploadStatus.UPLOADED -> {
                    progressView.visibility = View.GONE
                    retryBtn.visibility = View.GONE
                }

                UploadStatus.ERROR -> {
                    progressView.visibility = View.GONE
                    retryBtn.visibility = View.VISIBLE

                    // The retry listener is set again on each ERROR update and captures this
                    // field, so retry re-sends only this document.
                    retryBtn.setOnClickListener(
                        KycUploadClickListener(fragment, field, upload)
                    )
                }

                else -> Unit
            }
        }
    }
}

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
import com.valbeto.libraries.androidcommons.recyclerview.NetworkStateItemViewHolder
import com.valbeto.libraries.core.basecomponent.BaseApplication
import com.valbeto.libraries.uploadservice.data.UploadData
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import appcontext.ContextModule
import deeplink.deepLink
import detailcard.DetailCardBinding
import document.DocType
import extensions.screenName
import imageloader.ImageLoader
import injection.DaggerKycComponent
import injection.KycModule
import kyc.BlockActionState
import kyc.FieldType
import kyc.KycDetailState
import kyc.KycViewModel
import kyc.Result
import kyc.UiState
import kycbinding.FragmentKycBinding
import app.screen.BaseFragment
import app.screen.ScreenInfo
import upload.UploadStatus

class KycFragment : BaseFragment() {

    private var _binding: FragmentKycBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var imageLoader: ImageLoader

    val viewModel by viewModels<KycViewModel> { viewModelFactory }

    private var networkStateHolder: NetworkStateItemViewHolder? = null

    /**
     * Read in onCreate before the component is built, because both the screen info and the module
     * depend on it.
     */
    private val kycUrl: KycDeeplinkData by deepLink()
    /* ===================== CALLBACKS ===================== */

    private var pendingUploadTarget: DocType? = null

    /**
     * Only one pick can be in flight, so the target document type is kept in a field rather than
     * passed through the launcher. A cancelled pick returns a null uri; the target is still
     * cleared so a later result cannot land on the wrong card.
     */
    private val pickMediaLauncher =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            val docType = pendingUploadTarget ?: return@registerForActivityResult
            pendingUploadTarget = null

            if (uri != null) {
                viewModel.uploadDocument(docType, uri, null)
            }
        }

    /* ===================== LIFECYCLE ===================== */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenInfo = ScreenInfo(kycUrl.source, "Kyc Section", screenName())
        // Injection has to finish before viewModel is first touched, since the viewModels delegate
        // reads viewModelFactory lazily.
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
        _binding = FragmentKycBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // Observers are bound to viewLifecycleOwner so they stop when the view is destroyed and
        // the cleared binding is never touched.
        viewModel.kycDetails.observe(viewLifecycleOwner,::onChange)
        viewModel.result.observe(viewLifecycleOwner) { state ->
            when (state) {

                is Result.Success -> {
                    // The success path leaves the screen right away, so the snackbar is anchored
                    // to a view that is about to be removed.
                    Snackbar.make(
                        binding.root,
                        "KYC submitted successfully",
                        Snackbar.LENGTH_SHORT
                    ).show()
                    findNavController().popBackStack()
                }
                else -> Unit
            }
        }

        viewModel.events.observe(viewLifecycleOwner) { string ->
            showToast(string)
        }

        viewModel.uiState.observe(
            viewLifecycleOwner,
            ::onNetworkStateChanged
        )
        // no-op observer keeps the LiveData active
        viewModel.mappedEvents.observe(viewLifecycleOwner) { }

        // The holder is added as an extra child of viewSwitcher, so child 0 is the form and child
        // 1 is the error view that displayedChild switches to.
        networkStateHolder = NetworkStateItemViewHolder.create(binding.viewSwitcher, ::blockAction)
        binding.viewSwitcher.addView(networkStateHolder?.itemView)
        binding.btnSubmit.setOnClickListener {
            viewModel.submitKyc()
        }
        // Every keystroke pushes the full current text, so the view model always holds the latest
        // value of each field.
        binding.evIfscCode.addTextChangedListener {
            viewModel.setFieldValue(FieldType.IFSC, it.toString())
        }
        binding.evAccountNumber.addTextChangedListener {
            viewModel.setFieldValue(FieldType.ACCOUNT_NUMBER, it.toString())
        }

        binding.evAccountHolderName.addTextChangedListener {
            viewModel.setFieldValue(FieldType.ACCOUNT_HOLDER_NAME, it.toString())
        }

        binding.evPanNumber.addTextChangedListener {
            viewModel.setFieldValue(FieldType.PAN_NUMBER, it.toString())
        }

    }

    private fun onChange(state:KycDetailState){
        // Nothing is bound until details arrive; the three cards share one status code and differ
        // only in which image is present.
        val kyc = state.kycDetails ?: return
        // ---------------- FRONT ----------------
        bindKycForm(
            statusCode = kyc.status,
            isFilled = kyc.frontImage != null,
            docType = DocType.DOCUMENT_FRONT,
            binding = binding.cardFront
        )

        // ---------------- BACK ----------------
        bindKycForm(
            statusCode = kyc.status,
            isFilled = kyc.backImage != null,
            docType = DocType.DOCUMENT_BACK,
            binding = binding.cardBack
        )

        // ---------------- PAN ----------------
        bindKycForm(
            statusCode = kyc.status,
            isFilled = kyc.pancardImage != null,
            docType = DocType.PAN_CARD,
            binding = binding.cardPan
        )
    }

    private fun showToast(string: String) {
        Toast.makeText(requireContext(), string, Toast.LENGTH_SHORT).show()
    }

    private fun blockAction(actionState: BlockActionState) {
        when (actionState) {
            is BlockActionState.RetryBtnClick -> viewModel.init()
            else -> Unit
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here keeps the destroyed view tree from being retained while the fragment
        // itself lives on in the back stack.
        _binding = null
        networkStateHolder = null
    }

    /**
     * Submitting hides the submit button and marks the form not editable before any result comes
     * back.
     */
    private fun onNetworkStateChanged(state: UiState) {
        when (state) {
            is UiState.NetworkError ->
                networkStateHolder?.bindActionState(state.actionState, ::blockAction).also {
                    networkStateHolder?.itemView?.visibility = View.VISIBLE
                    binding.viewSwitcher.displayedChild = 1
                }

            UiState.Loading -> {
                binding.viewSwitcher.displayedChild = 0
            }

            UiState.Submitting -> {
                binding.btnSubmit.visibility = View.GONE
                setToolbarText(false)
                binding.viewSwitcher.displayedChild = 0
            }

            is UiState.Success -> {
                binding.viewSwitcher.displayedChild = 0
                setToolbarText(state.kycDetails.isEditable)
            }
        }
    }

    private fun setToolbarText(isEditable: Boolean) {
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

        binding.ivUpload.setOnClickListener {
            launchImagePicker(docType)
        }

        binding.tvUpload.setOnClickListener {
            launchImagePicker(docType)
        }

        // The placeholder is set every time the card is rebound, so a stale image never stays
        // visible when isFilled flips.
        imageLoader.showPlaceholder(binding.ivContent, R.drawable.ic_kyc_processing, null)

        binding.ivContent.isVisible = isFilled
        binding.tvUpload.isVisible = !isFilled
        binding.ivUpload.isVisible = !isFilled
        binding.btnChange.isVisible = isFilled
        binding.tvTitle.isVisible = isFilled
        binding.progressView.visibility = View.GONE
        binding.retryBtn.visibility = View.GONE
        // The subtitle only appears for a filled card whose status is RESUBMIT_KYC.
        binding.tvSubtitle.isVisible =
            isFilled && statusCode == "RESUBMIT_KYC"

        binding.btnChange.setOnClickListener {
            launchImagePicker(docType)
        }

        // Both verified and pending states lock the card: upload and change controls are hidden,
        // and an empty card shows "not submitted" instead.
        val verified =
            statusCode == "VERIFIED" ||
                    statusCode == "PENDING_VERIFICATION"

        // This runs after the generic visibility setup, so for locked statuses it overrides those
        // choices.
        if (verified) {
            binding.ivUpload.visibility = View.GONE
            binding.tvUpload.visibility = View.GONE
            binding.tvNotSubmitted.apply {
                visibility = if (isFilled) View.GONE else View.VISIBLE
            }
            binding.btnChange.visibility = View.GONE
        } else {
            binding.tvNotSubmitted.visibility = View.GONE
        }
    }

    fun showUploadedImage(
        uri: Uri,
        docType: DocType,
        binding: DetailCardBinding
    ) {
        binding.ivContent.apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            imageLoader.loadUri(this, uri, null)
            visibility = View.VISIBLE
        }

        binding.btnChange.visibility = View.VISIBLE
        binding.tvUpload.visibility = View.GONE
        binding.tvTitle.visibility = View.GONE
        binding.tvSubtitle.visibility = View.GONE
        binding.ivUpload.visibility = View.GONE
        binding.progressView.visibility = View.GONE
        binding.retryBtn.visibility = View.GONE

        // The chosen image is shown locally before the upload starts, so the preview does not wait
        // for the network.
        viewModel.uploadDocument(docType, uri, null)
    }

    fun launchImagePicker(field: DocType) {
        // Overwritten on each launch, so only the most recent request decides the target.
        pendingUploadTarget = field   // store which field the user chose

        val request = PickVisualMediaRequest.Builder()
            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
            .build()

        pickMediaLauncher.launch(request)
    }


    /**
     * Only hides or disables controls; nothing here re-enables them, so restoring them is left to
     * a later bind.
     */
    fun disableInputs() {
        binding.btnSubmit.visibility = View.GONE
        binding.evAccountNumber.isEnabled = false
        binding.evIfscCode.isEnabled = false
        binding.evAccountHolderName.isEnabled = false
        binding.evPanNumber.isEnabled = false
        binding.cardFront.btnChange.visibility = View.GONE
        binding.cardFront.ivUpload.isEnabled = false
        binding.cardFront.tvUpload.isEnabled = false
        binding.cardBack.btnChange.visibility = View.GONE
        binding.cardBack.ivUpload.isEnabled = false
        binding.cardBack.tvUpload.isEnabled = false
        binding.cardPan.ivUpload.isEnabled = false
        binding.cardPan.tvUpload.isEnabled = false
        binding.cardPan.btnChange.visibility = View.GONE
        binding.spacerBottom.visibility = View.GONE
    }

    companion object {

        /* ===================== UPLOAD UI SYNC ===================== */

        fun bindUploadState(
            fragment: KycFragment,
            field: DocType,
            upload: UploadData,
            binding: DetailCardBinding
        ) = with(binding) {

            // Statuses other than these three leave the current progress and retry visibility
            // untouched.
            when (upload.status) {

                UploadStatus.UPLOADING -> {
                    progressView.visibility = View.VISIBLE
                    retryBtn.visibility = View.GONE
                }

                UploadStatus.UPLOADED -> {
                    progressView.visibility = View.GONE
                    retryBtn.visibility = View.GONE
                }

                UploadStatus.FAILED -> {
                    progressView.visibility = View.GONE
                    retryBtn.visibility = View.VISIBLE

                    // The retry listener is set again on each FAILED update and captures this
                    // field, so retry re-sends only this document.
                    retryBtn.setOnClickListener {
                        fragment.viewModel.retryUpload(field)
                    }
                }

                else -> Unit
            }
        }
    }
}

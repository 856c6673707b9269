/*
 * Lets the user crop the images passed in the navigation arguments and returns the resulting URIs
 * to the previous destination. onCreate builds the view model factory from one MediaSelection.
 * onCreateView binds the Next button, crop view, thumbnail list and toolbar, and onViewCreated
 * wires listeners, absorbs back presses, sets up the horizontal thumbnail list and then starts
 * observing. Next starts an asynchronous crop whose completion, like toolbar menu clicks, goes to
 * a CropEventListener. The view model's LiveData then drives the list, the shown image, the
 * progress indicator and a consumed result that triggers navigation up.
 */
package com.valbeto.features.post.ui.crop

import Aa.PayoutBinding
import app.provider.SwitchingProvider
import app.imagecrop.PairProvider
import app.media.MediaSelection
import maps.Maps
import app.media.MediaProvider
import S3.BaseFragment
import app.imagecrop.CropEventListener
import app.imagecrop.CropFragmentArgs
import app.imagecrop.CropViewModel
import app.imagecrop.ImagePreviewAdapter
import com.valbeto.libraries.imageloading.DefaultImageLoader
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.canhub.cropper.CropImageView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import navigation.setNavigationResult
import app.base.BaseApplication
import injection.MapFactory
import injection.OnceProviders
import injection.Providers

class CropFragment : BaseFragment() {
    /**
     * Assigned in setupSelectedImagesRv; urlList updates call it, so that setup has to run before
     * observerData.
     */
    lateinit var adapter: ImagePreviewAdapter

    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Non-null only between onCreateView and onDestroyView; every handler below reads it with !!.
     */
    internal var binding: PayoutBinding? = null
    /**
     * Lazy; the first access calls the factory lambda, which throws if onCreate has not yet
     * assigned viewModelFactory.
     */
    internal val viewModel: CropViewModel by viewModels { viewModelFactory }
    private val navArgs: CropFragmentArgs by navArgs()

    fun setResultAndNavigateUp(
        resultKey: String,
        selectedUris: List<Uri>?,
    ) {
        setNavigationResult(
            bundleOf(
                "navigation_result_key" to resultKey,
                "navigation_result_data" to selectedUris,
            ),
        )
        findNavController().navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as BaseApplication).getCoreComponent()
        // Builds the screen's dependencies by hand and assigns the view model factory.
        val mediaSelection = MediaSelection(requireContext().applicationContext, navArgs.imageUris, 1)
        val firstProvider = Providers.cached(MediaProvider(mediaSelection, 1))
        val secondProvider = Providers.cached(MediaProvider(mediaSelection, 0))
        // Both providers come from the same selection and are joined in PairProvider, the single
        // entry in the factory map.
        val viewModelProvider = PairProvider(firstProvider, secondProvider)
        val providers = Maps.newLinkedHashMap<Any, Any>(1)
        providers.put(CropViewModel::class.java, viewModelProvider)
        val providerMap = MapFactory(providers)
        // get() is called once here and its result is cast, so any other type throws
        // ClassCastException during onCreate.
        viewModelFactory =
            OnceProviders.wrap(SwitchingProvider(providerMap, 28)).get() as ViewModelProvider.Factory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(2131492931, container, false)
        // Id of the view being looked up, reported if it is missing.
        var missingId = 2131296308
        // missingId is set before each lookup so the exception names the first missing view,
        // checked in the order button, crop view, list, toolbar.
        val nextButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296308)
        if (nextButton != null) {
            missingId = 2131296469
            val cropImageView = ViewBindings.findChildViewById<CropImageView>(view, 2131296469)
            if (cropImageView != null) {
                missingId = 2131296866
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131296866)
                if (recyclerView != null) {
                    missingId = 2131297092
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131297092)
                    if (toolbar != null) {
                        val root = view as ConstraintLayout
                        binding = PayoutBinding(root, nextButton, cropImageView, recyclerView, toolbar, 2)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            (toolbar as MaterialToolbar).apply {
                setNavigationOnClickListener { findNavController().navigateUp() }
                // Menu clicks and, below, crop completion are each handled by a separate
                // CropEventListener instance bound to this fragment.
                setOnMenuItemClickListener(CropEventListener(this@CropFragment))
            }
        }
        val backPressedCallback =
            object : OnBackPressedCallback(enabled = true) {
                override fun handleOnBackPressed() = Unit
            }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback,
        )
        binding!!.apply {
            (cropImageView as CropImageView).setOnCropImageCompleteListener(CropEventListener(this@CropFragment))
            (nextButton as MaterialButton).setOnClickListener { (cropImageView as CropImageView).croppedImageAsync() }
        }
        // The adapter must exist before observerData registers observers, because addUrlsToAdapter
        // reads the lateinit adapter.
        setupSelectedImagesRv()
        observerData()
    }

    private fun setupSelectedImagesRv() {
        (binding!!.recyclerView as RecyclerView).apply {
            layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false,
                )
            this@CropFragment.adapter = ImagePreviewAdapter(DefaultImageLoader.getInstance(requireContext()))
            adapter = this@CropFragment.adapter
        }
    }

    private fun observerData() {
        viewModel.apply {
            // Observers tied to viewLifecycleOwner are removed when the view is destroyed, which
            // keeps the binding!! reads in the handlers inside the view's lifetime.
            urlList.observe(viewLifecycleOwner, ::addUrlsToAdapter)
            url.observe(viewLifecycleOwner, ::loadUrlInCropView)
            saveResult.observe(viewLifecycleOwner, ::handleSaveResult)
            // Navigation happens only when consume() returns non-null; a null return is ignored.
            resultUris.observe(viewLifecycleOwner) { it.consume()?.let(::setResultToPrevFragment) }
        }
    }

    private fun handleSaveResult(result: Boolean) {
        // Only a false result changes the view, by turning on the crop view's progress bar; true
        // leaves it as it is.
        if (!result) (binding!!.cropImageView as CropImageView).isShowProgressBar = true
    }

    private fun addUrlsToAdapter(list: List<Uri>?) {
        // The list is passed on unchanged, null included.
        adapter.submitList(list)
    }

    private fun loadUrlInCropView(url: Uri?) {
        val cropImageView = binding!!.cropImageView as CropImageView
        // A null URI clears the image and hides the crop view; a non-null one makes it visible and
        // loads the image asynchronously.
        if (url == null) {
            cropImageView.clearImage()
            cropImageView.visibility = View.GONE
        } else {
            cropImageView.apply {
                visibility = View.VISIBLE
                setImageUriAsync(url)
            }
        }
    }

    private fun setResultToPrevFragment(uris: List<Uri>?) {
        // Null becomes an empty list, so the caller always receives a non-null list under the
        // success key.
        setResultAndNavigateUp(CropViewModel.VAL_RESULT_SUCCESS, uris ?: emptyList())
    }

    override fun onDestroyView() {
        // Clearing before super drops the references to the destroyed view tree.
        binding = null
        super.onDestroyView()
    }
}

/*
 * Shows a progress screen while the view model works on the video URIs from the navigation
 * arguments, then hands the outcome back to the previous destination. onCreate assembles the
 * providers and assigns viewModelFactory before the lazy viewModel is first read in onViewCreated.
 * onCreateView builds the binding, and onViewCreated wires the toolbar, absorbs back presses and
 * observes uiState. A Success state returns its URIs under the success key, and a Failure returns
 * an empty list under the failure key; each is followed by navigateUp.
 */
package com.valbeto.features.post.ui.compress

import app.provider.SwitchingProvider
import compress.ui.CombinedProvider
import app.injection.IndexedProvider as CallbackProvider
import app.media.MediaSelection
import app.media.MediaSelectionProvider
import maps.CredentialSource
import S3.BaseFragment
import compress.ui.VideoCompressArgs
import compress.ui.VideoCompressViewModel
import app.image.ImageLoader
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import navigation.setNavigationResult
import app.base.BaseApplication
import app.di.EmptyCallback
import compress.ui.ContentBinding
import injection.MapFactory
import injection.OnceProviders
import injection.Providers

class VideoCompressFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! reads in onViewCreated depend
     * on that window.
     */
    private var binding: ContentBinding? = null
    /**
     * Lazy, so the factory lambda runs on first access; reading it before onCreate assigns
     * viewModelFactory would throw because the lateinit is still unset.
     */
    private val viewModel: VideoCompressViewModel by viewModels { viewModelFactory }
    private val navArgs: VideoCompressArgs by navArgs()

    lateinit var compressor: ImageLoader
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Puts the key and the URI list into one bundle through setNavigationResult, then pops this
     * destination; the caller tells success from failure by the value under
     * "navigation_result_key", and a null list is stored as null.
     */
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
        // Builds the screen's dependencies by hand and assigns the results.
        val emptyCallback = EmptyCallback(0)
        // Every provider below is built from this single MediaSelection instance, which wraps the
        // URIs passed in the navigation arguments.
        val mediaSelection = MediaSelection(requireContext(), navArgs.videoUris, 0)
        val compressorProvider = Providers.cached(MediaSelectionProvider(mediaSelection, 1))
        val selectionProvider = Providers.cached(MediaSelectionProvider(mediaSelection, 2))
        val contextProvider = Providers.cached(MediaSelectionProvider(mediaSelection, 0))
        val contextSwitchingProvider = SwitchingProvider(contextProvider, 9)
        val callbackProvider = CallbackProvider(emptyCallback, 3)
        val combinedProvider = CombinedProvider(contextSwitchingProvider, callbackProvider, 8)
        val viewModelProvider = CombinedProvider(selectionProvider, combinedProvider, 22)
        // The map holds exactly one entry, keyed by the view model class, and the factory built
        // from it is the one viewModels uses.
        val providers = CredentialSource.newLinkedHashMap<Any, Any>(1)
        providers.put(VideoCompressViewModel::class.java, viewModelProvider)
        val providerMap = MapFactory(providers)
        val factoryProvider = OnceProviders.wrap(SwitchingProvider(providerMap, 28))
        // Both get() results are cast, so a provider returning another type fails here with
        // ClassCastException during onCreate.
        compressor = compressorProvider.get() as ImageLoader
        viewModelFactory = factoryProvider.get() as ViewModelProvider.Factory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(2131492950, container, false)
        // Id of the view being looked up, reported if it is missing.
        var missingId = 2131296354
        // The lookups run in a fixed order, and missingId is updated just before each one, so the
        // exception names the first view that was not found.
        if (ViewBindings.findChildViewById<AppBarLayout>(view, 2131296354) != null) {
            missingId = 2131296852
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131296852)
            if (progressBar != null) {
                missingId = 2131297092
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131297092)
                if (toolbar != null) {
                    missingId = 2131297112
                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131297112) != null) {
                        missingId = 2131297150
                        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131297150)
                        if (imageView != null) {
                            val root = view as ConstraintLayout
                            // The text view is only checked for presence and is not kept in the
                            // binding.
                            binding = ContentBinding(root, progressBar, toolbar, imageView, 5)
                            return root
                        }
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
        (binding!!.toolbar as MaterialToolbar).apply {
            setNavigationOnClickListener { findNavController().navigateUp() }
        }
        // An enabled callback with an empty handler consumes system back presses while the view
        // lifecycle is at least started, so back does nothing here.
        val backPressedCallback =
            object : OnBackPressedCallback(enabled = true) {
                override fun handleOnBackPressed() = Unit
            }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback,
        )

        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner, ::handleUiState)
    }

    private fun handleUiState(uiState: VideoCompressUiState) {
        when (uiState) {
            // Compressing causes no UI change.
            VideoCompressUiState.Compressing -> {
            }

            is VideoCompressUiState.Failure -> {
                // Failure returns an empty list rather than null, so the caller always gets a
                // list.
                setResultAndNavigateUp(
                    VideoCompressViewModel.VAL_RESULT_FAILURE,
                    arrayListOf(),
                )
            }

            is VideoCompressUiState.Success -> {
                setResultAndNavigateUp(VideoCompressViewModel.VAL_RESULT_SUCCESS, uiState.uris)
            }

            // uiState can hold null, and that case is ignored.
            null -> Unit // Do nothing
        }
    }

    override fun onDestroyView() {
        // Clearing before super drops the references to the destroyed view tree.
        binding = null
        super.onDestroyView()
    }
}

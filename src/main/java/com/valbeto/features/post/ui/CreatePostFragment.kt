/*
 * Hosts the post editor screen and connects its views to a PostEditorViewModel. onCreate builds a
 * dependency component that supplies the view model factory and the image loader, and
 * onViewCreated depends on both when it creates the media adapter and first reads the view model,
 * so that order must hold. onViewCreated wires listeners and LiveData observers to the view
 * lifecycle, then reads any pending navigation result bundle and routes its data into the view
 * model before clearing it. The dialog fields are shared between handleExit and onDestroy, which
 * dismisses whichever are still showing.
 */
package com.valbeto.features.post.ui

import app.createpost.ui.ActivityResultCallback2
import app.fragment.FragmentProvider
import app.fragment.FunctionObserver
import app.util.hideKeyboard
import app.ui.navigation.FragmentBackPressedCallback
import app.createpost.di.ActivityWebViewBinding
import K3.DeeplinkArgsLazy
import uploadstate.UploadFailed
import app.media.model.LocalMediaItem
import app.media.model.Tag
import app.startup.CreatePostBinding
import S3.BaseFragment
import app.screen.ScreenInfo
import app.picker.MultipleContentPicker
import app.createpost.ui.ContainsVideoPredicate
import app.createpost.ui.CreatePostActionLambda
import app.createpost.ui.CreatePostClickListener
import app.createpost.ui.CreatePostStateObserver
import app.createpost.ui.PostEditorViewModel
import app.createpost.ui.PostEventMarker
import app.createpost.ui.CharacterCounterWatcher
import app.createpost.ui.CollectUiStateLauncher
import app.createpost.ui.ConfirmDialogListener
import app.createpost.ui.FragmentClickListener
import app.createpost.ui.MediaUploadAdapter
import app.createpost.ui.ResolveUploadUriJob
import app.createpost.ui.ScrollInterceptTouchListener
import app.logging.Logger2
import app.image.ImageLoader
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valbeto.features.post.R
import com.valbeto.features.post.data.model.ArticleMetaData
import com.valbeto.features.post.ui.ftue.SlugBalloonFactory
import com.valbeto.libraries.actions.data.features.CreatePostDeeplinkData
import com.google.android.material.textview.MaterialTextView
import app.location.LocationItem
import app.createpost.di.ItemBinding
import j7.Pool
import navigation.NavigationResults
import kotlinx.coroutines.launch
import app.base.BaseApplication
import q9.LazyFactory
import app.di.EmptyCallback
import bb.DebugFlags
import java.util.Objects

class CreatePostFragment : BaseFragment(), PostEventMarker {
    /**
     * Assigned in onCreate; the viewModels delegate reads it only on first access of viewModel, so
     * viewModel must not be touched before onCreate has run.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onCreate and later handed to MediaUploadAdapter, so it must exist before
     * onViewCreated.
     */
    lateinit var loader: ImageLoader

    lateinit var adapter: MediaUploadAdapter

    /**
     * Dialog references are kept so onDestroy can dismiss any still showing, and so handleExit can
     * tell whether a confirmation is already on screen.
     */
    var exitDialog: AlertDialog? = null
    var discardDialog: AlertDialog? = null
    var confirmDialog: AlertDialog? = null

    var _binding: CreatePostBinding? = null
    /**
     * Throws NullPointerException if read while _binding is null, such as before onCreateView has
     * assigned it.
     */
    val binding: CreatePostBinding get() = _binding!!

    var permissionDialog: AlertDialog? = null

    val viewModel: PostEditorViewModel by viewModels { viewModelFactory }

    /**
     * Read in onCreate for the previous screen source and the article id.
     */
    val navArgsLazy = DeeplinkArgsLazy(CreatePostDeeplinkData::class, FragmentProvider(this, 16))

    val slugBalloonFactory = LazyFactory(this, SlugBalloonFactory::class)

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    val pickMediaLauncher = registerForActivityResult(MultipleContentPicker(), ActivityResultCallback2(this, 11))

    // Hides the keyboard, then asks for confirmation before leaving while the post can be submitted
    fun handleExit(view: ViewGroup) {
        // The keyboard is hidden first so it is not left open behind the dialog or after leaving.
        requireContext().hideKeyboard(view)
        // The submit button's enabled state decides whether leaving needs confirmation; when it is
        // disabled, the exit goes straight to the view model.
        if (binding.submitButton.isEnabled) {
            val positiveAction = CreatePostActionLambda(this, 0)
            val negativeAction = CreatePostActionLambda(this, 1)
            // The check is also true when confirmDialog is null, so a dialog is built when none
            // exists or the last one has closed, and repeated taps do not stack dialogs.
            if (confirmDialog?.isShowing != true) {
                confirmDialog = MaterialAlertDialogBuilder(requireContext())
                    .setMessage(2131951933)
                    .setPositiveButton(2131951656, ConfirmDialogListener(positiveAction))
                    .setNegativeButton(2131951650, ConfirmDialogListener(negativeAction))
                    .setCancelable(false)
                    .show()
            }
        } else {
            viewModel.onExit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screenInfo = ScreenInfo(
            prev = navArgsLazy.value.source,
            current = "create article",
            section = NavigationResults.screenSource(this),
        )

        // Build the screen's dependency component
        val builder = ItemBinding(3, false)
        // The cast throws ClassCastException unless the application object is a BaseApplication.
        builder.textView = (requireContext().applicationContext as BaseApplication).coreComponent
        builder.recyclerView = EmptyCallback(0)
        builder.root = ActivityWebViewBinding(
            requireContext().applicationContext,
            screenInfo,
            0,
            ArticleMetaData(navArgsLazy.value.articleId),
        )
        builder.titleView = Pool(12)
        // build() must come after every builder field is set; the factory and loader are pulled
        // from the finished component.
        builder.build().also {
            viewModelFactory = it.viewModelFactoryProvider.get()
            loader = it.imageLoaderProvider.get()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        _binding = CreatePostBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back)
            // Inside apply, this is the toolbar, so the listener receives both the fragment and
            // the toolbar.
            setNavigationOnClickListener(FragmentClickListener(0, this@CreatePostFragment, this))
        }

        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed and
        // none pile up from earlier views.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            FragmentBackPressedCallback(this, 2),
        )

        with(binding) {
            // Starts disabled, so until something enables it, handleExit leaves without asking for
            // confirmation.
            submitButton.isEnabled = false
            // The slug field gets no touch listener, unlike the three fields here.
            titleEditText.setOnTouchListener(ScrollInterceptTouchListener(0))
            descriptionEditText.setOnTouchListener(ScrollInterceptTouchListener(0))
            commentEditText.setOnTouchListener(ScrollInterceptTouchListener(0))

            (headerSection.iconView as ImageView).setOnClickListener(
                CreatePostClickListener(this@CreatePostFragment, 2),
            )

            addMediaButton.setOnClickListener(CreatePostClickListener(this@CreatePostFragment, 3))
            tagButton.setOnClickListener(CreatePostClickListener(this@CreatePostFragment, 4))

            // Attach text watchers
            titleEditText.addTextChangedListener(
                CharacterCounterWatcher(
                    this@CreatePostFragment,
                    0,
                ),
            )

            // Watcher indices do not follow field order: title is 0, description 1, slug 2 and
            // comment 3.
            slugEditText.addTextChangedListener(
                CharacterCounterWatcher(
                    this@CreatePostFragment,
                    2,
                ),
            )

            descriptionEditText.addTextChangedListener(
                CharacterCounterWatcher(
                    this@CreatePostFragment,
                    1,
                ),
            )

            commentEditText.addTextChangedListener(
                CharacterCounterWatcher(
                    this@CreatePostFragment,
                    3,
                ),
            )

            submitButton.setOnClickListener(CreatePostClickListener(this@CreatePostFragment, 5))

            previewButton.setOnClickListener(CreatePostClickListener(this@CreatePostFragment, 6))

            (mediaSection.textView as MaterialTextView).setOnClickListener(
                CreatePostClickListener(this@CreatePostFragment, 0),
            )
            (mediaSection.recyclerView as RecyclerView).run {
                // Media previews scroll horizontally in a single row.
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                // Inside run, a bare adapter refers to RecyclerView.adapter, so the fragment's
                // field has to be set through this@CreatePostFragment.
                adapter = MediaUploadAdapter(
                    callback = this@CreatePostFragment,
                    loader = loader,
                ).also { adapter ->
                    this@CreatePostFragment.adapter = adapter
                }
            }

            reporterButton.setOnClickListener(CreatePostClickListener(this@CreatePostFragment, 1))
        }

        // Every observer uses viewLifecycleOwner, so observers detach when the view is destroyed
        // even though the fragment may live on.
        with(viewModel) {
            uiState.observe(viewLifecycleOwner, FunctionObserver(8, CreatePostStateObserver(this@CreatePostFragment, 0)))
            previewDeeplink.observe(viewLifecycleOwner, FunctionObserver(8, CreatePostStateObserver(this@CreatePostFragment, 1)))
            selectedReporter.observe(viewLifecycleOwner, FunctionObserver(8, CreatePostStateObserver(this@CreatePostFragment, 2)))
            selectedCategory.observe(viewLifecycleOwner, FunctionObserver(8, CreatePostStateObserver(this@CreatePostFragment, 3)))
            uploadProgress.observe(viewLifecycleOwner, FunctionObserver(8, CreatePostStateObserver(this@CreatePostFragment, 4)))
            // A derived LiveData maps each upload list through ContainsVideoPredicate and is
            // observed separately from the raw list.
            uploadProgress.map(ContainsVideoPredicate)
                .observe(viewLifecycleOwner, FunctionObserver(8, CreatePostStateObserver(this@CreatePostFragment, 5)))
            pickedMedia.observe(viewLifecycleOwner, FunctionObserver(8, CreatePostStateObserver(this@CreatePostFragment, 6)))
            navigationEvents.observe(viewLifecycleOwner, FunctionObserver(8, CreatePostStateObserver(this@CreatePostFragment, 7)))
        }

        // Runs in the view lifecycle scope, so the collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = CollectUiStateLauncher(viewModel, this, null))

        // Check if we have a result
        val result = NavigationResults.getNavigationResult(this)
        // Logging happens only when at least one logger is registered.
        if (DebugFlags.loggers.isNotEmpty()) {
            Objects.toString(result)
            Logger2.log(2)
        }
        // The string under navigation_result_key picks the branch; the matching data, if any, sits
        // under navigation_result_data.
        result?.also { bundle ->
            bundle.getString("navigation_result_key")?.also { resultKey ->
                when (resultKey) {
                    "video_compression_cancel" -> {
                        viewModel.processNextPendingAction()
                    }

                    "video_compressed" -> {
                        bundle.getParcelableArrayList<Uri>(
                            "navigation_result_data",
                        )?.run {
                            viewModel.onMediaPicked(this)
                        }
                    }

                    "create_post_success" -> {
                        // Passes the success on to the previous screen, clears this screen's
                        // result and navigates up; the early return skips the shared clear below
                        // because the result is already cleared.
                        NavigationResults.setNavigationResult(
                            this,
                            bundleOf(
                                "navigation_result_key" to "create_post_success",
                            ),
                        )
                        NavigationResults.clearNavigationResult(this, bundle)
                        findNavController().navigateUp()

                        return
                    }

                    "image_crop_success" -> {
                        bundle.getParcelableArrayList<Uri>(
                            "navigation_result_data",
                        )?.also { uris ->
                            val viewModel = viewModel
                            // Each cropped Uri becomes a LocalMediaItem in the UploadFailed state.
                            val items = uris.map {
                                LocalMediaItem(
                                    localUri = it,
                                    state = UploadFailed(),
                                )
                            }
                            // Cropped items are inserted at index 0, so with existing [a, b] and
                            // cropped [x, y] the list becomes [x, y, a, b].
                            viewModel.mediaItems.addAll(0, items)
                            // toList publishes a new list instance, so observers receive a
                            // snapshot rather than the mutable backing list.
                            viewModel.uploadProgress.value = viewModel.mediaItems.toList()
                            for (item in items) {
                                // One coroutine per new item runs in viewModelScope, so this work
                                // is not cancelled when the view is destroyed.
                                viewModel.viewModelScope.launch(block = ResolveUploadUriJob(item, viewModel, null))
                            }
                            viewModel.refreshActionStates()
                        }
                    }

                    "tag_selected" -> {
                        bundle.getParcelable<Tag>(
                            "navigation_result_data",
                        )?.run {
                            // The category observer registered above is notified of this value.
                            viewModel.selectedCategory.value = this
                        }
                    }

                    "location_selected" -> {
                        bundle.getParcelable<LocationItem>(
                            "navigation_result_data",
                        )?.run {
                            // The selectedReporter observer registered above receives this
                            // location.
                            viewModel.selectedReporter.value = this
                        }
                    }

                    else -> return
                }

                // Clear the result since we consumed it
                NavigationResults.clearNavigationResult(this@CreatePostFragment, bundle)
            }
        }
    }

    /**
     * Only dialogs still showing are dismissed and their references set to null; a dialog that is
     * no longer showing keeps its reference.
     */
    override fun onDestroy() {
        if (discardDialog?.isShowing == true) {
            discardDialog?.dismiss()
            discardDialog = null
        }

        if (confirmDialog?.isShowing == true) {
            confirmDialog?.dismiss()
            confirmDialog = null
        }

        if (exitDialog?.isShowing == true) {
            exitDialog?.dismiss()
            exitDialog = null
        }

        if (permissionDialog?.isShowing == true) {
            permissionDialog?.dismiss()
            permissionDialog = null
        }

        super.onDestroy()
    }
}

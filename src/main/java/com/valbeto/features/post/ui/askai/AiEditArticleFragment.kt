/*
 * Edits an article's headline, slug, description, comment and byline, filled in from a deep link,
 * with word counts and a save state kept in ArticleEditViewModel. onCreate copies the link's
 * fields into ArticleMetaData and sets up a factory that the viewModels delegate reads on first
 * access. onViewCreated fills the text fields, seeds the view model's counts, then attaches click
 * listeners, text watchers and observers. Each of these is built from this fragment and an index,
 * so one class serves several fields or buttons.
 */
package com.valbeto.features.post.ui.askai

import app.post.askai.AiEditClickListener
import app.post.askai.AiEditStateObserver
import aiedit.AiEditTextWatcher
import app.post.askai.ArticleEditViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import args.deeplinkArgs
import com.valbeto.features.post.R
import com.valbeto.features.post.data.model.ArticleMetaData
import com.valbeto.libraries.actions.data.features.AiPreviewEditDeeplinkData
import com.valbeto.libraries.core.basecomponent.BaseApplication
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import extensions.sourceSection
import app.startup.AiEditBinding
import app.createpost.ui.ScrollInterceptTouchListener
import app.screen.BaseFragment
import app.screen.ScreenInfo

class AiEditArticleFragment : BaseFragment() {
    /**
     * Lateinit and assigned in onCreate, which must run before viewModel is first read.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    internal val deeplinkData: AiPreviewEditDeeplinkData by deeplinkArgs()
    /**
     * Assigned in onCreateView; every binding!! below relies on the view having been created.
     */
    internal var binding: AiEditBinding? = null
    val viewModel: ArticleEditViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenInfo = ScreenInfo(deeplinkData.source, "create article", sourceSection)
        // The screen's graph: its view model takes the link's fields and the app's resources.
        val articleMetaData = deeplinkData.run {
            ArticleMetaData(
                headline = headline,
                slug = slug,
                description = description,
                comment = comment,
                byline = byline
            )
        }
        // Uses the application's resources rather than the activity's, so the view model holds
        // nothing tied to this screen's lifetime.
        val resources = requireContext().applicationContext.resources
        // The initializer runs only when no stored view model exists; after a configuration change
        // the kept instance is reused, and the metadata built above is ignored.
        viewModelFactory = viewModelFactory {
            initializer { ArticleEditViewModel(articleMetaData, resources) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AiEditBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationOnClickListener { this@AiEditArticleFragment.findNavController().navigateUp() }
        }
        binding!!.apply {
            // The same listener type, with the same argument, is set on all three of these fields.
            headlineEditText.setOnTouchListener(ScrollInterceptTouchListener(1))
            descriptionEditText.setOnTouchListener(ScrollInterceptTouchListener(1))
            commentEditText.setOnTouchListener(ScrollInterceptTouchListener(1))
        }

        binding!!.slugEditText.setText(deeplinkData.headline)
        binding!!.headlineEditText.setText(deeplinkData.slug)
        binding!!.descriptionEditText.setText(deeplinkData.description)
        binding!!.bylineEdittext.setText(deeplinkData.byline)
        binding!!.commentEditText.setText(deeplinkData.comment)
        // seed the word counts from the prefilled text
        with(viewModel) {
            // updateCanSave follows each assignment, so the save state is recomputed after every
            // count. The comment field is not counted here.
            bylineInput.value = binding!!.bylineEdittext.text.toString().countWords()
            updateCanSave()
            headlineInput.value = binding!!.slugEditText.text.toString().countWords()
            updateCanSave()
            slugInput.value = binding!!.headlineEditText.text.toString().countWords()
            updateCanSave()
            descriptionInput.value = binding!!.descriptionEditText.text.toString().countWords()
            updateCanSave()
        }

        binding!!.apply {
            // The index passed in (0, 1, 2) is the only difference between the three button
            // listeners.
            saveButton.setOnClickListener(AiEditClickListener(this@AiEditArticleFragment, 0))
            cancelButton.setOnClickListener(AiEditClickListener(this@AiEditArticleFragment, 1))
            previewButton.setOnClickListener(AiEditClickListener(this@AiEditArticleFragment, 2))

            // Watchers 0 to 3 cover four fields; the comment field gets no watcher.
            bylineEdittext.addTextChangedListener(AiEditTextWatcher(this@AiEditArticleFragment, 0))
            slugEditText.addTextChangedListener(AiEditTextWatcher(this@AiEditArticleFragment, 1))
            headlineEditText.addTextChangedListener(AiEditTextWatcher(this@AiEditArticleFragment, 2))
            descriptionEditText.addTextChangedListener(AiEditTextWatcher(this@AiEditArticleFragment, 3))
        }

        with(viewModel) {
            // Registered against viewLifecycleOwner, so these observers stop when the view is
            // destroyed. Indices 1 to 5 go to the lengths and canSaveState, and index 0 is used
            // below for UI events.
            bylineLength.observe(viewLifecycleOwner, AiEditStateObserver(this@AiEditArticleFragment, 1))
            headlineLength.observe(viewLifecycleOwner, AiEditStateObserver(this@AiEditArticleFragment, 2))
            slugLength.observe(viewLifecycleOwner, AiEditStateObserver(this@AiEditArticleFragment, 3))
            descriptionLength.observe(viewLifecycleOwner, AiEditStateObserver(this@AiEditArticleFragment, 4))

            canSaveState.observe(viewLifecycleOwner, AiEditStateObserver(this@AiEditArticleFragment, 5))
        }

        // common UI events
        viewModel.uiEventsState.observe(viewLifecycleOwner, AiEditStateObserver(this@AiEditArticleFragment, 0))
    }
}

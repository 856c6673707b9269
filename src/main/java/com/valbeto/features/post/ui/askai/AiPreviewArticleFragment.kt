/*
 * Shows an AI-generated article preview screen. onCreate builds a Dagger component from the
 * deeplink data and the app's core component and keeps its view-model factory, which the lazily
 * created TransformViewModel needs before its first use. onViewCreated hands the toolbar and three
 * buttons to AiPreviewClickListener instances that receive this fragment, starts
 * AiPreviewStateCollector in the view lifecycle scope, and applies any saved edit result. Edited
 * values go both into the view model and straight into the preview views through
 * updatePreviewTexts.
 */
package com.valbeto.features.post.ui.askai

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import args.deeplinkArgs
import com.valbeto.features.post.R
import com.valbeto.features.post.data.model.ArticleMetaData
import com.valbeto.libraries.actions.data.features.AiPreviewDeeplinkData
import com.valbeto.libraries.core.basecomponent.BaseApplication
import databinding.FragmentCreateArticleBinding
import di.DaggerAiPreviewArticleComponent
import app.createpost.di.ActivityWebViewBinding
import kotlinx.coroutines.launch
import extensions.sourceSection
import navigation.NavigationResults
import app.screen.BaseFragment
import app.screen.ScreenInfo
import theme.resolveColor
import app.post.askai.AiPreviewClickListener
import app.post.askai.AiPreviewStateCollector
import app.post.askai.TransformViewModel

class AiPreviewArticleFragment : BaseFragment() {
    /**
     * Parsed lazily from the fragment's deeplink arguments; it is first read in onCreate to build
     * ScreenInfo and the article metadata.
     */
    internal val deeplinkData: AiPreviewDeeplinkData by deeplinkArgs()
    /**
     * Assigned in onCreate; reading viewModel before then throws
     * UninitializedPropertyAccessException, because the viewModels delegate calls this factory on
     * first access.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var _binding: FragmentCreateArticleBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    internal val binding get() = _binding!!

    internal val viewModel: TransformViewModel by viewModels { viewModelFactory }

    /**
     * Dismissed and cleared in onDestroy when it is still showing.
     */
    internal var alertDialog: androidx.appcompat.app.AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenInfo = ScreenInfo(deeplinkData.source, "create article", sourceSection)
        // Builds the screen's dependency graph and takes its view-model factory
        viewModelFactory =
            DaggerAiPreviewArticleComponent
                .builder()
                .coreComponent((requireContext().applicationContext as BaseApplication).coreComponent())
                .activityWebViewBinding(
                    ActivityWebViewBinding(
                        requireContext().applicationContext,
                        screenInfo,
                        0,
                        ArticleMetaData.fromDeeplinkData(deeplinkData),
                    ),
                )
                .build()
                .viewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_create_article, container, false)
        _binding = FragmentCreateArticleBinding.bind(root)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationOnClickListener(AiPreviewClickListener(this@AiPreviewArticleFragment, 0))
        }

        binding.btnEdit.setOnClickListener(AiPreviewClickListener(this, 2))
        binding.btnProceed.setOnClickListener(AiPreviewClickListener(this, 1))
        binding.ibtnPreview.setOnClickListener(AiPreviewClickListener(this, 3))

        // The collector is tied to the view's lifecycle scope and is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { AiPreviewStateCollector(this@AiPreviewArticleFragment).collectState() }

        // Apply the saved edits passed back as a navigation result
        NavigationResults.getNavigationResult(this)?.let { result ->
            val identifier = result.getString("navigation_result_key")
            // Only the edit-save identifier is handled; any other or missing identifier leaves the
            // screen unchanged. Missing keys become empty strings, so a missing slug shows the
            // headline alone and a missing comment shows the placeholder.
            when (identifier) {
                "ai_post_edit_save" -> {
                    val newByline = result.getString("ai_post_byline").orEmpty()
                    val newSlug = result.getString("ai_post_slug").orEmpty()
                    val newHeadline = result.getString("ai_post_headline").orEmpty()
                    val newDescription = result.getString("ai_post_description").orEmpty()
                    val newComment = result.getString("comment").orEmpty()

                    // Arguments are positional in the order slug, headline, description, byline,
                    // comment, which differs from the order the values were read above.
                    viewModel.updateMetaData(
                        newSlug,
                        newHeadline,
                        newDescription,
                        newByline,
                        newComment,
                    )
                    // Refreshes the views directly with the same values so the preview matches the
                    // edit without waiting on the view model.
                    updatePreviewTexts(
                        slug = newSlug,
                        headline = newHeadline,
                        description = newDescription,
                        byline = newByline,
                        comment = newComment,
                    )
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun updatePreviewTexts(
        slug: String,
        headline: String,
        description: String,
        byline: String,
        comment: String?,
    ) {
        // Resolved once and used only for the slug prefix span.
        val resolveColor = requireContext().resolveColor(R.attr.colorOnSurface)
        with(binding) {
            if (slug.isBlank()) {
                tvHeadline.text = headline
            } else {
                tvHeadline.text =
                    SpannableString("$slug: $headline").apply {
                        // The end index slug.length + 1 is exclusive, so the colour covers the
                        // slug and its colon but not the space; slug "News" with headline "Rates"
                        // gives "News: Rates" coloured over indices 0 to 4.
                        setSpan(ForegroundColorSpan(resolveColor), 0, slug.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
            }
            tvDescription.text = description
            tvByline.text = byline

            // A null or empty comment falls back to the add_comment placeholder in the outline
            // colour, so the comment view always shows some text.
            if (!comment.isNullOrEmpty()) {
                tvComment.text = comment
                tvComment.setTextColor(requireContext().resolveColor(R.attr.colorOnNeutralSurface))
            } else {
                tvComment.text = getString(R.string.add_comment)
                tvComment.setTextColor(requireContext().resolveColor(R.attr.colorOutline))
            }
        }
    }

    override fun onDestroy() {
        // Only a visible dialog is dismissed and its reference cleared; a dialog that is not
        // showing keeps its reference.
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
            alertDialog = null
        }
        super.onDestroy()
    }
}

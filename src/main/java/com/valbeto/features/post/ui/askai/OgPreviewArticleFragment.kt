/*
 * Shows a read-only article preview as a bottom sheet, filled entirely from the deeplink
 * arguments. onStart forces the sheet fully open and fixed in place. onViewCreated renders the
 * slug-prefixed headline, description and comment with the same formatting rules as the AI preview
 * screen and wires a close button that dismisses the sheet.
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
import args.deeplinkArgs
import com.valbeto.features.post.R
import com.valbeto.libraries.actions.data.features.OgPreviewDeeplinkData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.FragmentOgPreviewBinding
import screen.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialog as AppBottomSheetDialog
import theme.resolveColor
import timber.log.Timber

class OgPreviewArticleFragment : BaseBottomSheetFragment() {
    /**
     * Parsed lazily from the deeplink arguments; slug, headline and description are read as
     * non-null strings and comment as nullable.
     */
    private val navArgs: OgPreviewDeeplinkData by deeplinkArgs()

    private var _binding: FragmentOgPreviewBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_og_preview, container, false)
        // Stores the binding before returning its root, so binding is usable from onViewCreated
        // on.
        return FragmentOgPreviewBinding.bind(root).also { _binding = it }.root
    }

    override fun onStart() {
        super.onStart()
        // Looked up in onStart because the dialog exists by then; if the dialog is not a material
        // BottomSheetDialog or the id is absent, the sheet keeps its default behaviour.
        val bottomSheet = (dialog as? AppBottomSheetDialog)?.findViewById<View>(R.id.activity_deeplink_sheet)
        bottomSheet?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            // With dragging off and the state forced to expanded, the user cannot drag the sheet
            // down to collapse or hide it.
            behavior.isDraggable = false
            behavior.skipCollapsed = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the whole argument object at verbose level.
        Timber.v(navArgs.toString())

        with(binding) {
            closeButton.setOnClickListener { dismiss() }
            val resolveColor = requireContext().resolveColor(R.attr.colorOnSurface)
            if (navArgs.slug.isBlank()) {
                tvHeadline.text = navArgs.headline
            } else {
                tvHeadline.text = @SuppressLint("SetTextI18n")
                SpannableString("${navArgs.slug}: ${navArgs.headline}").apply {
                    // The exclusive end index slug.length + 1 colours the slug and its colon; slug
                    // "Tech" colours indices 0 to 4 of "Tech: ...".
                    setSpan(
                        ForegroundColorSpan(resolveColor),
                        0,
                        navArgs.slug.length + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }
            tvDescription.text = navArgs.description

            // takeIf turns an empty comment into null, so null and empty both show the add_comment
            // placeholder in the outline colour.
            val commentText = navArgs.comment?.takeIf { it.isNotEmpty() }
            if (commentText != null) {
                tvComment.text = commentText
                tvComment.setTextColor(requireContext().resolveColor(R.attr.colorOnNeutralSurface))
            } else {
                tvComment.text = getString(R.string.add_comment)
                tvComment.setTextColor(requireContext().resolveColor(R.attr.colorOutline))
            }
        }
    }
}

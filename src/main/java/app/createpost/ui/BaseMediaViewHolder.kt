/*
 * Shared base for media item view holders, with helpers that set their status views. Each holder
 * builds one image request when it is constructed. bindStatus sets a rejected label, a close
 * button and a card stroke color from the media's review state. bindUploadState sets a progress
 * bar and a retry view from an upload state, and it sits in the companion so it can be called
 * without a holder instance.
 */
package app.createpost.ui

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import app.image.ImageOptions as ImageRequest
import app.image.ImageSize
import app.image.transform.CenterCrop
import app.image.transform.RoundedCorners
import app.media.model.MediaSource
import uploadstate.UploadCancelled
import uploadstate.UploadComplete
import uploadstate.UploadFailed
import uploadstate.UploadProgress
import uploadstate.UploadState
import app.ui.resolveColor
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import kotlin.math.roundToInt

abstract class BaseMediaViewHolder(itemView: ConstraintLayout, messageCallback: MessageCallback) : BaseViewHolder(itemView, messageCallback) {
    /**
     * Built once in init and reused for every bind of this holder: center crop and rounded corners
     * in that order, a 256 by 256 target size and the thumbnail placeholder.
     */
    val imageRequest: ImageRequest

    init {
        // The dimension comes back as float pixels and roundToInt gives whole pixels, so 7.5
        // becomes 8.
        val radius = itemView.context.resources.getDimension(R.dimen.app_radius_small).roundToInt()
        val placeHolder = AppCompatResources.getDrawable(itemView.context, R.drawable.thumbnail_placeholder)
        imageRequest = ImageRequest(
            transformations = listOf(
                CenterCrop,
                RoundedCorners(radius)
            ),
            size = ImageSize(256, 256),
            placeholder = placeHolder,
        )
    }

    /**
     * The caller supplies its own views, so each subclass can use its own layout while sharing the
     * state rules below.
     */
    fun bindStatus(
        mediaState: MediaSource,
        rejectedTextView: MaterialTextView,
        closeView: AppCompatImageView,
        cardView: MaterialCardView
    ) {
        when (mediaState) {
            // These states keep the close button visible and use the accent stroke.
            MediaSource.LOCAL, MediaSource.NEED_MORE_INFO, MediaSource.UNDER_REVIEW, MediaSource.DRAFT -> {
                rejectedTextView.visibility = View.GONE
                closeView.visibility = View.VISIBLE
                cardView.setStrokeColor(itemView.context.resolveColor(R.attr.colorAccent))
            }

            // INVISIBLE hides the close button but keeps its space, so the layout does not shift
            // between these states and the editable ones above.
            MediaSource.ACCEPTED, MediaSource.PUBLISH_NEED_REVIEW, MediaSource.PUBLISH_UNDER_REVIEW -> {
                rejectedTextView.visibility = View.GONE
                closeView.visibility = View.INVISIBLE
                cardView.setStrokeColor(itemView.context.resolveColor(R.attr.colorAccent))
            }

            // Only a rejected item shows the rejected label and switches the stroke to the error
            // color.
            MediaSource.REJECTED -> {
                rejectedTextView.visibility = View.VISIBLE
                closeView.visibility = View.INVISIBLE
                cardView.setStrokeColor(itemView.context.resolveColor(R.attr.colorError))
            }

            else -> return
        }
    }

    companion object {
        fun bindUploadState(
            state: UploadState,
            progressView: ProgressBar,
            retryView: AppCompatImageView
        ) {
            // Progress shows the bar with its value. Complete hides the bar and shows the retry
            // view. Failed or cancelled hides both. A state matching none of these branches leaves
            // both views as they were.
            when (state) {
                is UploadProgress -> {
                    progressView.visibility = View.VISIBLE
                    retryView.visibility = View.GONE
                    // The value is set as given, and ProgressBar clamps it into its own min to max
                    // range.
                    progressView.progress = state.progress
                }

                is UploadComplete -> {
                    progressView.visibility = View.GONE
                    retryView.visibility = View.VISIBLE
                }

                is UploadFailed, is UploadCancelled -> {
                    progressView.visibility = View.GONE
                    retryView.visibility = View.GONE
                }
            }
        }
    }
}

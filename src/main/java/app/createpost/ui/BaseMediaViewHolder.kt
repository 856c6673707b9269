package app.createpost.ui

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import app.image.ImageRequest
import app.image.ImageSize
import app.image.transform.CenterCrop
import app.image.transform.RoundedCorners
import app.media.model.MediaSource
import app.upload.UploadCancelled
import app.upload.UploadComplete
import app.upload.UploadFailed
import app.upload.UploadProgress
import app.upload.UploadState
import app.util.getColorFromAttr
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import kotlin.math.roundToInt

/**
 * Shared base for media rows; builds one thumbnail request per holder.
 */
abstract class BaseMediaViewHolder(root:ConstraintLayout, messageCallback: MessageCallback) : BaseViewHolder(root, messageCallback) {
    val imageRequest: ImageRequest

    init {
        // The dimension is rounded to whole pixels for RoundedCorners; for example 7.6 becomes 8.
        val radius = root.context.resources.getDimension(R.dimen.app_radius_small).roundToInt()
        val placeHolder = AppCompatResources.getDrawable(root.context, R.drawable.thumbnail_placeholder)
        // Crop runs before rounding, so the corners fall on the final 256x256 thumbnail.
        imageRequest = ImageRequest(
            transformations = listOf(
                CenterCrop.instance,
                RoundedCorners(radius)
            ),
            desiredSize = ImageSize(width = 256, height = 256),
            placeHolder = placeHolder,
        )
    }

    fun bindStatus(
        status: MediaSource,
        statusTextView: MaterialTextView,
        statusIndicator: AppCompatImageView,
        cardView: MaterialCardView
    ) {
        // Editable states show the indicator; accepted or publishing states hide it but keep its
        // space; rejected shows the text with an error stroke.
        when (status) {
            MediaSource.LOCAL, MediaSource.NEED_MORE_INFO, MediaSource.UNDER_REVIEW, MediaSource.DRAFT -> {
                statusTextView.visibility = View.GONE
                statusIndicator.visibility = View.VISIBLE
                cardView.setStrokeColor(itemView.context.getColorFromAttr(R.attr.accent))
            }

            MediaSource.ACCEPTED, MediaSource.PUBLISH_NEED_REVIEW, MediaSource.PUBLISH_UNDER_REVIEW -> {
                statusTextView.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the layout from shifting between states.
                statusIndicator.visibility = View.INVISIBLE
                cardView.setStrokeColor(itemView.context.getColorFromAttr(R.attr.accent))
            }

            MediaSource.REJECTED -> {
                statusTextView.visibility = View.VISIBLE
                statusIndicator.visibility = View.INVISIBLE
                cardView.setStrokeColor(itemView.context.getColorFromAttr(R.attr.error))
            }

            else -> return
        }
    }

    companion object {
        fun bindUploadState(
            state: UploadState,
            uploadProgressBar: ProgressBar,
            uploadStateImageView: AppCompatImageView
        ) {
            // Failed and cancelled uploads hide both views; the progress value is left as it was.
            when (state) {
                is UploadProgress -> {
                    uploadProgressBar.visibility = View.VISIBLE
                    uploadStateImageView.visibility = View.GONE
                    uploadProgressBar.progress = state.progress
                }

                is UploadComplete -> {
                    uploadProgressBar.visibility = View.GONE
                    uploadStateImageView.visibility = View.VISIBLE
                }

                is UploadFailed, is UploadCancelled -> {
                    uploadProgressBar.visibility = View.GONE
                    uploadStateImageView.visibility = View.GONE
                }
            }
        }
    }
}

/*
 * Binds one story entry in the feed list: a title with an optional highlighted slug, an optional
 * tag, a thumbnail, a status line with an icon, edit, delete and share buttons, and a relative
 * timestamp. Click listeners are attached once in the constructor, and bind only updates contents
 * and visibility, so a recycled holder keeps them. The story's status string is mapped to an
 * ArticleStatus, and each status has a local function that sets the icon, the label and the
 * buttons. The timestamp is turned into a short "ago" string or falls back to the item's cached
 * text.
 */
package app.feed

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import app.databinding.StoryItemBinding
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.FeedItemActionHandler
import app.image.ImageLoader
import app.image.ImageOptions
import app.image.ImageSize
import app.image.transform.CenterCrop
import app.image.transform.RoundedCorners
import app.status.ArticleStatus
import app.time.RelativeTimeFormatter
import app.ui.resolveColor
import app.util.loadImage
import com.valbeto.features.feed.R
import com.valbeto.features.feed.model.StoryItemData
import kotlin.math.roundToInt

internal class StoryItemViewHolder(
    private val binding: StoryItemBinding,
    private val imageLoader: ImageLoader,
    actionHandler: FeedItemActionHandler,
    private val timeFormatter: RelativeTimeFormatter,
) : BaseViewHolder(binding.root, actionHandler) {

    /**
     * Resolved once from the theme when the holder is created and reused for the slug span of
     * every bound item.
     */
    private val highlightColor: Int = itemView.context.resolveColor(R.attr.color_slug_highlight)

    /**
     * Built once per holder: a card placeholder, the companion's shared size, a center crop, and
     * corners rounded to the card radius dimension rounded to whole pixels.
     */
    private val imageRequest = ImageOptions(
        placeholder = AppCompatResources.getDrawable(itemView.context, R.drawable.drawable_placeholder_card),
        size = imageOptions,
        transformations = listOf(CenterCrop, RoundedCorners(itemView.context.resources.getDimension(R.dimen.image_corner_radius_card).roundToInt())),
    )

    /**
     * Each target gets its own listener with a fixed index: edit 0, delete 1, share 2, whole row
     * 3.
     */
    init {
        binding.btnEdit.setOnClickListener(NewsFeedActionClickListener(this, 0))
        binding.btnDelete.setOnClickListener(NewsFeedActionClickListener(this, 1))
        binding.btnShare.setOnClickListener(NewsFeedActionClickListener(this, 2))
        binding.root.setOnClickListener(NewsFeedActionClickListener(this, 3))
    }

    /**
     * Expects a StoryItemData; any other type throws ClassCastException at this cast.
     */
    override fun bind(data: Any) {
        val storyItem = data as StoryItemData
        val action = storyItem.status
        // Color.parseColor throws IllegalArgumentException if the status color string cannot be
        // parsed.
        val statusColor = Color.parseColor(action.color)
        val title = storyItem.title
        val slug = storyItem.slug
        if (!slug.isNullOrBlank()) {
            // The slug and its separator are drawn in the highlight color
            binding.textTitle.text = SpannableString("$slug: $title").apply {
                // For slug "AB" and title "Hi" the text is "AB: Hi" and the span runs from 0 to 3
                // exclusive, so it covers "AB:" and leaves the space plain.
                setSpan(ForegroundColorSpan(highlightColor), 0, slug.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            binding.textTitle.text = title
        }

        // Visibility is set in both branches because holders are reused, so a tag from an earlier
        // item cannot stay visible.
        if (storyItem.tag != null) {
            binding.textTag.isVisible = true
            binding.textTag.text = storyItem.tag.localName
        } else {
            binding.textTag.isVisible = false
        }

        imageLoader.loadImage(binding.imageThumbnail, storyItem.thumbnail, imageRequest)
        binding.textStatus.setTextColor(statusColor)

        // Read by the published, pending, scheduled and published-editing setters to decide
        // whether share is shown.
        val isShareApplicable = !storyItem.shareUrl.isNullOrBlank()

        // Each local setter below sets the icon, the status text and all three button
        // visibilities, so every status leaves the row complete whatever an earlier item set.
        fun isPublishedWorkflow() {
            with(binding) {
                iconAction.setImageResource(R.drawable.ic_live)
                textStatus.text = root.context.getString(R.string.list_item_action_published)
                btnDelete.isVisible = false
                btnEdit.isVisible = false
                btnShare.isVisible = isShareApplicable
            }
        }

        fun isDraftWorkflow() {
            with(binding) {
                iconAction.setImageResource(R.drawable.ic_draft)
                textStatus.text = root.context.getString(R.string.list_item_action_edit)
                btnDelete.isVisible = true
                btnEdit.isVisible = true
                btnShare.isVisible = false
            }
        }

        fun isInEditingWorkflow() {
            with(binding) {
                iconAction.setImageResource(R.drawable.ic_edit)
                textStatus.text = root.context.getString(R.string.list_item_action_continue_edit)
                btnDelete.isVisible = true
                btnEdit.isVisible = true
                btnShare.isVisible = false
            }
        }

        fun isApprovedWorkflow() {
            with(binding) {
                iconAction.setImageResource(R.drawable.ic_edit)
                textStatus.text = root.context.getString(R.string.list_item_action_approved)
                btnDelete.isVisible = true
                btnEdit.isVisible = false
                btnShare.isVisible = false
            }
        }

        fun isRejectedWorkflow() {
            with(binding) {
                iconAction.setImageResource(R.drawable.ic_status_review)
                textStatus.text = root.context.getString(R.string.list_item_action_rejected)
                btnDelete.isVisible = true
                btnEdit.isVisible = false
                btnShare.isVisible = false
            }
        }

        fun isPendingApprovalWorkflow() {
            with(binding) {
                iconAction.setImageResource(R.drawable.ic_status_review)
                textStatus.text = root.context.getString(R.string.list_item_action_pending_approval)
                btnDelete.isVisible = false
                btnEdit.isVisible = false
                btnShare.isVisible = isShareApplicable
            }
        }

        fun isScheduledStory() {
            with(binding) {
                iconAction.setImageResource(R.drawable.ic_live)
                btnDelete.isVisible = false
                btnEdit.isVisible = false
                btnShare.isVisible = isShareApplicable

                val beforeScheduleMessage = root.context.getString(R.string.list_item_action_scheduled_before_time)
                val afterScheduleMessage = root.context.getString(R.string.list_item_action_scheduled_after_time)
                // Everything after the leading part of the message is colored
                val styledText = SpannableStringBuilder(afterScheduleMessage).apply {
                    // For a 10-character before-time message and a 25-character after-time
                    // message, the span covers indexes 10 to 24.
                    setSpan(
                        ForegroundColorSpan(root.context.resources.getColor(R.color.rejected)),
                        beforeScheduleMessage.length,
                        afterScheduleMessage.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
                textStatus.text = styledText
            }
        }

        fun isPublishedEditingWorkflow() {
            with(binding) {
                iconAction.setImageResource(R.drawable.ic_edit)
                btnDelete.isVisible = false
                btnEdit.isVisible = true
                btnShare.isVisible = isShareApplicable

                // The prefix is read only for its length, which marks where the published-color
                // span begins in the full message.
                val leadingMessage = root.context.getString(R.string.list_item_action_published_editing_prefix)
                val fullMessage = root.context.getString(R.string.list_item_action_published_editing)
                val styledText = SpannableStringBuilder(fullMessage).apply {
                    setSpan(
                        ForegroundColorSpan(root.context.resources.getColor(R.color.published)),
                        leadingMessage.length,
                        fullMessage.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
                textStatus.text = styledText
            }
        }

        // Looks the constant up by the status string; with an enum's valueOf, a string that
        // matches no constant name throws IllegalArgumentException.
        when (ArticleStatus.valueOf(action.statusValue)) {
            ArticleStatus.DRAFT -> isDraftWorkflow()
            ArticleStatus.EDITING -> isInEditingWorkflow()
            ArticleStatus.PUBLISHED -> isPublishedWorkflow()
            ArticleStatus.REJECTED -> isRejectedWorkflow()
            ArticleStatus.APPROVED -> isApprovedWorkflow()
            ArticleStatus.SCHEDULED -> isScheduledStory()
            ArticleStatus.PUBLISHED_EDITING -> isPublishedEditingWorkflow()
            ArticleStatus.PENDING_APPROVAL -> isPendingApprovalWorkflow()
        }

        binding.textTimestamp.run {
            // A null modification time hides the timestamp; both branches set visibility because
            // holders are reused.
            val modificationTime = storyItem.modifiedTime?.time
            if (modificationTime != null) {
                text = getModifiedTimeString(modificationTime, storyItem.cacheDisplayTime, timeFormatter)
                isVisible = true
            } else {
                isVisible = false
            }
        }
    }

    /**
     * Times in the future and times at or below zero both read as just now, so formatDuration only
     * ever gets a difference that is not negative.
     */
    private fun getModifiedTimeString(time: Long, fallback: String?, timeFormatter: RelativeTimeFormatter): String {
        val currentTimeMillis = System.currentTimeMillis()
        // Strings come from the formatter's context, not from the item view's context.
        val context = timeFormatter.context
        return when {
            time > currentTimeMillis || time <= 0 -> context.getString(R.string.justNow)
            else -> formatDuration(context, calculateTimeDifference(time, currentTimeMillis), fallback)
        }
    }

    /**
     * Thresholds are in milliseconds and counts are truncated by integer division: 2,700,000 gives
     * 45 minutes, 3,000,000 (50 minutes) jumps to one hour, 5,400,000 (90 minutes) uses the hours
     * string with a count of 1, and 7,200,000 gives 2 hours.
     */
    private fun formatDuration(context: Context, differenceMillis: Long, fallback: String?): String {
        return when {
            differenceMillis < 60_000L -> context.getString(R.string.justNow)
            differenceMillis < 120_000L -> context.getString(R.string.minute_ago, 1)
            differenceMillis < 3_000_000L -> context.getString(R.string.minutes_ago, differenceMillis / 60_000L)
            differenceMillis < 5_400_000L -> context.getString(R.string.hour_ago, 1)
            differenceMillis < 86_400_000L -> context.getString(R.string.hours_ago, differenceMillis / 3_600_000L)
            // Older than a day: fall back to the item's own date text
            else -> fallback ?: " "
        }
    }

    /**
     * The caller passes only times between 1 and now, so the result is never negative.
     */
    private fun calculateTimeDifference(time: Long, currentTimeMillis: Long): Long = currentTimeMillis - time

    companion object {
        /**
         * Shared by the image request of every holder.
         */
        val imageOptions = ImageSize(256, 0)

        /**
         * Inflates with attachToParent false, leaving the parent to add the view later.
         */
        fun create(parent: ViewGroup, imageLoader: ImageLoader, actionHandler: FeedItemActionHandler, timeFormatter: RelativeTimeFormatter) =
            StoryItemViewHolder(StoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), imageLoader, actionHandler, timeFormatter)
    }
}

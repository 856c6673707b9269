/*
 * Binds one payout history row: the amount, month plus formatted payout type, and a status label,
 * icon and color. The status is picked by comparing the model's status string with PayoutStatus
 * titles. A tap anywhere on the row goes through ClickRouter kind 1, which sends the adapter
 * position and NoOpCallback.INSTANCE to messageCallback.
 */
package app.callbacks

import databinding.FragmentLoginBinding

import formatting.TextFormatter

import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback

import app.payouts.PayoutHistoryModel
import app.payouts.PayoutStatus

import com.valbeto.features.wallet.R.color
import com.valbeto.features.wallet.R.drawable
import com.valbeto.features.wallet.R.string

class PayoutHistoryViewHolder(private val binding: FragmentLoginBinding, messageCallback: MessageCallback) : BaseViewHolder(binding.root as ConstraintLayout, messageCallback) {
    init {
        (this.binding.root as ConstraintLayout).setOnClickListener(ClickRouter(this, 1))
    }
    override fun bind(data: Any) {
        // After this cast data is a PayoutHistoryModel; any other type throws ClassCastException.
        // Currency and payoutAmount are joined with no space.
        data as PayoutHistoryModel
        (binding.mainView as TextView).text = data.currency + data.payoutAmount
        (binding.subtitleView as TextView).text = data.formattedPayoutMonth + " " + TextFormatter.format(itemView.context, data.payoutType)
        // Statuses are matched by exact title strings, so any other spelling or case matches no
        // branch.
        val processing = PayoutStatus.PROCESSING.title
        val statusTitle = data.payoutStatus
        val isProcessing = (statusTitle == processing)
        val root = binding.root as ConstraintLayout
        val statusView = binding.statusView as TextView
        val imageView = binding.imageView as AppCompatImageView
            root.apply {
                // A status matching none of the three titles leaves label, icon and color
                // unchanged, which on a reused row shows the previous item's status.
                if (isProcessing) {
                    statusView.setText(string.trans_payout_history_status_title_in_progress)
                    imageView.setImageResource(drawable.trans_vector_payout_processing)
                    statusView.setTextColor(ResourcesCompat.getColor(root.resources, color.transProcessing, null))
                } else if (statusTitle == PayoutStatus.SUCCESS.title) {
                    statusView.setText(string.trans_payout_history_status_title_success)
                    imageView.setImageResource(drawable.trans_vector_payout_success)
                    statusView.setTextColor(ResourcesCompat.getColor(root.resources, color.transSuccess, null))
                } else if (statusTitle == PayoutStatus.FAILED.title) {
                    statusView.setText(string.trans_payout_history_status_title_failed)
                    imageView.setImageResource(drawable.trans_vector_payout_failed)
                    statusView.setTextColor(ResourcesCompat.getColor(root.resources, color.transFail, null))
                }
            }
    }
    companion object
}

/*
 * Renders the mixed referral list. getViewType maps each TeamListItem subtype to a view type
 * number, createViewHolder builds the matching holder, and the async base adapter diffs submitted
 * lists with ReferralDiffCallback. Row clicks come back as AdapterMessage values through
 * onBindViewHolder(position, value, message), which forwards daily and monthly summary clicks to
 * the ReferralCallback. Several view types inflate layouts by raw resource ID and look up their
 * children with ViewBindings. A missing child fails with a NullPointerException that names the
 * resource.
 */
package wallet.referral

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.feed.adapter.AdapterMessage
import app.feed.adapter.BaseAsyncAdapter
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import app.feed.adapter.NetworkStateItem
import databinding.ActiveWalletBinding
import databinding.ReferralItemBinding
import errors.CredentialsException
import model.DailyHeaderItem
import model.DailyTeamSummary
import model.KycItem
import model.MonthlyTeamSummary
import model.ReferralItem
import model.TeamHeaderItem
import model.TeamTextItem
import model.TeamListItem
import viewbinding.ItemBinding

/**
 * statusCallback goes to the base adapter. It is the same NetworkStateItem instance the fragment
 * updates when the loading state changes.
 */
internal class ReferralHistoryAdapter(
    statusCallback: NetworkStateItem,
    private val callback: ReferralCallback,
) : BaseAsyncAdapter<TeamListItem>(DIFF_CALLBACK, statusCallback) {
    /**
     * Handles messages sent from holders rather than binding views. Daily casts the item to
     * DailyTeamSummary and Monthly to MonthlyTeamSummary, so a mismatched item throws
     * ClassCastException, and any other message throws NoWhenBranchMatchedException.
     */
    override fun onBindViewHolder(
        position: Int,
        value: TeamListItem,
        message: AdapterMessage,
    ): Any =
        when (message) {
            TeamSummaryMessages.Daily -> callback.onDailyClick(value as DailyTeamSummary)
            TeamSummaryMessages.Monthly -> callback.onMonthlyClick(value as MonthlyTeamSummary)
            else -> throw NoWhenBranchMatchedException()
        }

    /**
     * The type numbers must match getViewType. For example, a MonthlyTeamSummary gets type 2, so
     * this method builds a MonthlyReferralViewHolder for it. An unknown number throws
     * NoWhenBranchMatchedException.
     */
    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        messageCallback: MessageCallback,
    ): BaseViewHolder =
        when (viewType) {
            1 ->
                DailyReferralViewHolder(
                    ReferralItemBinding.inflate(LayoutInflater.from(parent.context), parent),
                    messageCallback,
                )

            2 -> {
                // attachToRoot is false because the RecyclerView attaches holder views itself.
                val view = LayoutInflater.from(parent.context).inflate(2131492971, parent, false)
                val primaryText =
                    ViewBindings.findChildViewById<TextView>(view, 2131297058)
                        ?: throw missingView(view, 2131297058)
                val secondaryText =
                    ViewBindings.findChildViewById<TextView>(view, 2131297070)
                        ?: throw missingView(view, 2131297070)
                // The monthly row reuses ReferralItemBinding around the two text children it
                // found. The cast throws if the layout root is not a ConstraintLayout.
                MonthlyReferralViewHolder(
                    ReferralItemBinding(view as ConstraintLayout, primaryText, secondaryText, 1),
                    messageCallback,
                )
            }

            // Only the root view of this binding is handed to the header holder.
            3 -> DailyHeaderViewHolder(ActiveWalletBinding.inflate(LayoutInflater.from(parent.context), parent).root, messageCallback)
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131492972, parent, false)
                // This lookup only checks that the child exists and discards the result, so a
                // layout without it fails when the holder is created.
                ViewBindings.findChildViewById<ImageView>(view, 2131296644)
                    ?: throw missingView(view, 2131296644)
                val firstText =
                    ViewBindings.findChildViewById<TextView>(view, 2131297002)
                        ?: throw missingView(view, 2131297002)
                val secondText =
                    ViewBindings.findChildViewById<TextView>(view, 2131297011)
                        ?: throw missingView(view, 2131297011)
                val thirdText =
                    ViewBindings.findChildViewById<TextView>(view, 2131297023)
                        ?: throw missingView(view, 2131297023)
                // Presence check only, like the image lookup above.
                ViewBindings.findChildViewById<View>(view, 2131297152)
                    ?: throw missingView(view, 2131297152)
                TotalReferralViewHolder(
                    ItemBinding(view as CardView, firstText, secondText, thirdText, 21),
                    messageCallback,
                )
            }

            // KycUiState serves as the holder for KycItem rows.
            5 -> KycUiState(ActiveWalletBinding.inflate(LayoutInflater.from(parent.context), parent), messageCallback)
            6 -> ReferralItemViewHolder(ReferralItemBinding.inflate(LayoutInflater.from(parent.context), parent), messageCallback)
            7 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131492961, parent, false)
                // These two image lookups are presence checks only; only the text view is passed
                // into the binding.
                ViewBindings.findChildViewById<ImageView>(view, 2131296645)
                    ?: throw missingView(view, 2131296645)
                ViewBindings.findChildViewById<ImageView>(view, 2131296648)
                    ?: throw missingView(view, 2131296648)
                val text =
                    ViewBindings.findChildViewById<TextView>(view, 2131297087)
                        ?: throw missingView(view, 2131297087)
                TotalMonthBreakupViewHolder(ActiveWalletBinding(view as ConstraintLayout, text, 0), messageCallback)
            }

            else -> throw NoWhenBranchMatchedException()
        }

    // Same message the generated view bindings use when a child view is absent
    private fun missingView(
        view: View,
        id: Int,
    ): NullPointerException = NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * An item of any subtype not listed here throws CredentialsException(0); there is no default
     * view type.
     */
    override fun getViewType(position: Int) =
        when (getItem(position)) {
            is DailyHeaderItem -> 3
            is DailyTeamSummary -> 1
            is MonthlyTeamSummary -> 2
            is TeamHeaderItem -> 4
            is KycItem -> 5
            is ReferralItem -> 6
            is TeamTextItem -> 7
            else -> throw CredentialsException(0)
        }

    companion object {
        /**
         * A single callback instance is shared by every adapter, which works because it has no
         * fields.
         */
        private val DIFF_CALLBACK = ReferralDiffCallback()
    }
}

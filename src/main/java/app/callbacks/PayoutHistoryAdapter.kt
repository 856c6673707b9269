/*
 * Feeds payout history rows into the shared async list adapter and turns a row bind into
 * navigation. Rows are diffed by PayoutHistoryDiffCallback, and every position reports the one
 * view type that createViewHolder builds a PayoutHistoryViewHolder for. onBindViewHolder expects
 * the callback to be a PayoutHistoryFragment. It uses the fragment's context to build a labelled
 * deeplink from the item and start it.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import app.encoding.DeeplinkEncoder
import app.databinding.FragmentLoginBinding
import app.deeplink.DeeplinkIntent
import app.feed.adapter.AdapterMessage
import app.feed.adapter.BaseAsyncAdapter
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import app.feed.adapter.NetworkStateItem
import app.format.PayoutFormatter
import app.payouts.PayoutHistoryModel
import com.valbeto.features.wallet.ui.payout.history.PayoutHistoryFragment
import com.valbeto.libraries.actions.data.features.PayoutDeeplinkData

class PayoutHistoryAdapter(
    val callback: PayoutHistoryCallback,
    state: NetworkStateItem,
) : BaseAsyncAdapter<PayoutHistoryModel>(
    DIFF_CALLBACK,
    state,
) {
    override fun getViewType(position: Int): Int = INFO_VIEW_TYPE

    override fun onBindViewHolder(
        position: Int,
        item: PayoutHistoryModel,
        messageKey: AdapterMessage,
    ): Any {
        // Only NoOpCallback.INSTANCE is accepted as the message; any other key throws before any
        // navigation happens.
        when (messageKey) {
            NoOpCallback.INSTANCE -> {}
            else -> throw NoWhenBranchMatchedException()
        }
        val fragment = callback as PayoutHistoryFragment
        val payoutId = item.payoutId.toString()
        // The label prefix falls back to the currency's text when payoutType is null. For example,
        // a null type with a currency printing as X gives a label starting "X ".
        var payoutType = item.payoutType
        if (payoutType == null) {
            payoutType = item.currency.toString()
        }
        val context = fragment.requireContext()
        val label = "$payoutType ${PayoutFormatter.formatPayoutMonth(context, item.payoutAmount)}"
        // The encoded deeplink carries the payout id as text and the combined label as
        // payoutMonth.
        val deeplink = DeeplinkEncoder.encode(PayoutDeeplinkData(payoutId = payoutId, payoutMonth = label))
        val context1 = fragment.requireContext()
        context1.startActivity(DeeplinkIntent.create(deeplink, context1))
        return Unit
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        messageCallback: MessageCallback,
    ): BaseViewHolder {
        // Any view type other than INFO_VIEW_TYPE throws IllegalArgumentException, and getViewType
        // never returns another.
        when (viewType) {
            INFO_VIEW_TYPE -> {
                val binding =
                    FragmentLoginBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PayoutHistoryViewHolder(binding, messageCallback)
            }

            else -> throw IllegalArgumentException("view holder of layout type $viewType not yet implemented")
        }
    }

    companion object {
        private const val INFO_VIEW_TYPE = 1

        /**
         * One shared instance, exposed as a static field, is handed to the base adapter by every
         * PayoutHistoryAdapter.
         */
        @JvmField
        val DIFF_CALLBACK = PayoutHistoryDiffCallback()
    }
}

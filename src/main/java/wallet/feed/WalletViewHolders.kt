/*
 * Row holders for the wallet list: each casts the bound item to its own row type and fills its
 * binding. Every amount is formatted from currency and balance through the one wallet_amount
 * string. The payout, total and monthly rows set their tap handler once, in init. That handler
 * reads the position at tap time, so it stays right after rows move. The active and info rows take
 * no taps.
 */
package wallet.feed

import android.view.View
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import com.valbeto.features.wallet.R
import com.valbeto.features.wallet.data.model.WalletFeedItem.ActiveWalletItem
import com.valbeto.features.wallet.data.model.WalletFeedItem.MonthlyEarningWalletItem
import com.valbeto.features.wallet.data.model.WalletFeedItem.PayoutWalletItem
import com.valbeto.features.wallet.data.model.WalletFeedItem.TotalEarningWalletItem
import com.valbeto.features.wallet.databinding.ActiveWalletBinding
import com.valbeto.features.wallet.databinding.InfoItemBinding
import com.valbeto.features.wallet.databinding.MonthlyEarningBinding
import com.valbeto.features.wallet.databinding.PayoutItemBinding
import com.valbeto.features.wallet.databinding.TotalEarningBinding
import info.InfoItem

// A tap on a row asks the adapter to open that row's detail.
private fun BaseViewHolder.openDetailOnClick() {
    // bindingAdapterPosition can be NO_POSITION when a row is tapped during a pending removal or
    // update; it is passed on as it is.
    itemView.setOnClickListener { messageCallback.onMessage(bindingAdapterPosition, WalletItemType.OPEN_DETAIL) }
}

/** The earnings not yet paid out, with the period they cover (open-ended when it has no end date). */
class ActiveWalletViewHolder(
    private val binding: ActiveWalletBinding,
    messageCallback: MessageCallback,
) : BaseViewHolder(binding.root, messageCallback) {
    override fun bind(data: Any) {
        // Binding another item type to this holder throws ClassCastException here.
        val item = data as ActiveWalletItem
        val context = itemView.context
        // Titles come from resources, never from the item, so all active rows share one heading.
        binding.activeWalletTitle.setText(R.string.wallet_active_title)
        binding.activeWalletAmount.text = context.getString(R.string.wallet_amount, item.currency, item.balance)
        // The open form is chosen only when payoutEndDate is null; the start date is shown either
        // way.
        binding.activeWalletPeriod.text = if (item.payoutEndDate != null) {
            context.getString(R.string.wallet_active_period, item.payoutStartDate, item.payoutEndDate)
        } else {
            context.getString(R.string.wallet_active_period_open, item.payoutStartDate)
        }
    }
}

/** The latest payout: month, amount, status and, once paid, the transfer date; opens its breakdown. */
class PayoutViewHolder(
    private val binding: PayoutItemBinding,
    messageCallback: MessageCallback,
) : BaseViewHolder(binding.root, messageCallback) {
    init {
        openDetailOnClick()
    }

    override fun bind(data: Any) {
        val item = data as PayoutWalletItem
        val context = itemView.context
        binding.payoutCardTitle.text = context.getString(R.string.wallet_payout_title, item.payoutMonth)
        binding.payoutCardAmount.text = context.getString(R.string.wallet_amount, item.currency, item.balance)
        binding.payoutCardStatus.text = item.status
        // Visibility and text are both set on each bind, so a recycled holder never shows the
        // previous payout's date.
        binding.payoutCardTransferDate.visibility = if (item.paymentTransferDate == null) View.GONE else View.VISIBLE
        // A null date leaves the hidden view's text null.
        binding.payoutCardTransferDate.text = item.paymentTransferDate?.let { context.getString(R.string.wallet_payout_transfer, it) }
    }
}

/** Everything paid out so far; opens the transaction history. */
class TotalEarningViewHolder(
    private val binding: TotalEarningBinding,
    messageCallback: MessageCallback,
) : BaseViewHolder(binding.root, messageCallback) {
    init {
        openDetailOnClick()
    }

    override fun bind(data: Any) {
        val item = data as TotalEarningWalletItem
        binding.totalEarningTitle.setText(R.string.wallet_total_title)
        binding.totalEarningAmount.text = itemView.context.getString(R.string.wallet_amount, item.currency, item.balance)
    }
}

/** This month's earnings, marked new after a payout update not yet seen; opens the payout history. */
class MonthlyEarningViewHolder(
    private val binding: MonthlyEarningBinding,
    messageCallback: MessageCallback,
) : BaseViewHolder(binding.root, messageCallback) {
    init {
        openDetailOnClick()
    }

    override fun bind(data: Any) {
        val item = data as MonthlyEarningWalletItem
        binding.monthlyEarningTitle.setText(R.string.wallet_monthly_title)
        binding.monthlyEarningAmount.text = itemView.context.getString(R.string.wallet_amount, item.currency, item.balance)
        binding.monthlyEarningNew.setText(R.string.wallet_monthly_new)
        // The label text is fixed and only its visibility follows isNew, so a reused holder drops
        // a stale badge.
        binding.monthlyEarningNew.visibility = if (item.isNew) View.VISIBLE else View.GONE
    }
}

/**
 * Plain text row for InfoItem entries; it sets no tap handler.
 */
class InfoViewHolder(
    private val binding: InfoItemBinding,
    messageCallback: MessageCallback,
) : BaseViewHolder(binding.root, messageCallback) {
    override fun bind(data: Any) {
        binding.walletInfoText.text = (data as InfoItem).text
    }
}

/*
 * Builds the wallet feed rows: each item is mapped to a numeric view type, and that number picks
 * which binding is inflated and which view holder wraps it. Taps arrive as OPEN_DETAIL messages
 * and open a deeplink through the callback, which must be a WalletFragment. The fragment's
 * context, view model and walletAdapter are reached through that cast. Monthly earning items carry
 * an isNew flag derived from latestSeenPayoutUpdate. add stamps the flag before submitting a list,
 * and update re-stamps the current list and rebinds only the rows whose flag flipped.
 */
package wallet.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import app.feed.adapter.AdapterMessage
import app.feed.adapter.BaseAsyncAdapter
import app.feed.adapter.BaseViewHolder
import app.feed.adapter.MessageCallback
import app.feed.adapter.NetworkStateItem
import com.valbeto.features.wallet.data.model.WalletFeedItem
import com.valbeto.features.wallet.data.model.WalletFeedItem.ActiveWalletItem
import com.valbeto.features.wallet.data.model.WalletFeedItem.MonthlyEarningWalletItem
import com.valbeto.features.wallet.data.model.WalletFeedItem.PayoutWalletItem
import com.valbeto.features.wallet.data.model.WalletFeedItem.TotalEarningWalletItem
import com.valbeto.features.wallet.databinding.ActiveWalletBinding
import com.valbeto.features.wallet.databinding.InfoItemBinding
import com.valbeto.features.wallet.databinding.MonthlyEarningBinding
import com.valbeto.features.wallet.databinding.PayoutItemBinding
import com.valbeto.features.wallet.databinding.TotalEarningBinding
import com.valbeto.features.wallet.ui.wallet.WalletFragment
import com.valbeto.libraries.actions.data.features.PayoutDeeplinkData
import com.valbeto.libraries.actions.data.features.PayoutHistoryDeeplinkData
import com.valbeto.libraries.actions.data.features.TransactionDeepLinkData
import encoding.DeeplinkEncoder
import errors.CredentialsException
import info.InfoItem
import app.deeplink.DeeplinkIntent
import kotlinx.coroutines.launch

class WalletInfoAdapter(
    private val callback: ActionCallback,
    networkState: NetworkStateItem,
) : BaseAsyncAdapter<Any>(DIFF_CALLBACK, networkState) {

    /**
     * The numbers returned here are the same keys createViewHolder switches on, so a new item type
     * needs a matching branch in both. A null item throws IllegalArgumentException, and any
     * unlisted type throws as well.
     */
    override fun getViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is ActiveWalletItem -> 1
            is PayoutWalletItem -> 2
            is TotalEarningWalletItem -> 3
            is MonthlyEarningWalletItem -> 4
            is InfoItem -> 5
            null -> {
                throw IllegalArgumentException("view type is not available for $position ,type = $item")
            }

            else -> throw CredentialsException(0)
        }
    }

    override fun onBindViewHolder(
        position: Int,
        data: Any,
        action: AdapterMessage,
    ): Any {
        val item = data as WalletFeedItem
        when (action) {
            // Only OPEN_DETAIL is handled; any other message throws. An item that is none of the
            // three tappable types falls through and does nothing.
            WalletItemType.OPEN_DETAIL -> {
                // Fails with ClassCastException unless the callback given to the constructor is a
                // WalletFragment.
                val fragment = callback as WalletFragment
                if (item is TotalEarningWalletItem) {
                    val deeplink =
                        DeeplinkEncoder.encode(
                            TransactionDeepLinkData(
                                referrerName = "Wallet Screen",
                            ),
                        )

                    val context = fragment.requireContext()
                    val intent = DeeplinkIntent.create(deeplink, context)
                    context.startActivity(intent)
                } else if (item is PayoutWalletItem) {
                    // The payout id is passed as a string, and a missing payoutMonth becomes an
                    // empty string so the encoder always gets a value.
                    val deeplink =
                        DeeplinkEncoder.encode(
                            PayoutDeeplinkData(
                                payoutId = item.id.toString(),
                                payoutMonth = item.payoutMonth ?: "",
                            ),
                        )

                    val context = fragment.requireContext()
                    val intent = DeeplinkIntent.create(deeplink, context)
                    context.startActivity(intent)
                } else if (item is MonthlyEarningWalletItem) {
                    val deeplink =
                        DeeplinkEncoder.encode(
                            PayoutHistoryDeeplinkData(),
                        )

                    val context = fragment.requireContext()
                    val intent = DeeplinkIntent.create(deeplink, context)
                    context.startActivity(intent)

                    // The save runs in viewModelScope, so it is tied to the view model's lifetime
                    // and keeps running even if the fragment's view is torn down after the new
                    // screen opens.
                    val viewModel = fragment.viewModel
                    val updatedTime = item.updatedAt
                    viewModel.viewModelScope.launch {
                        viewModel.setLatestPayoutUpdatedTimeUseCase.executeSafely(updatedTime)
                    }

                    // The flag is cleared in place and the row is rebound through the fragment's
                    // walletAdapter, so the new marker disappears without resubmitting the list.
                    if (item.isNew) {
                        item.isNew = false
                        fragment.walletAdapter.notifyItemChanged(position)
                    }
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // Callers get Unit; this method only produces side effects.
        return Unit
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        messageCallback: MessageCallback,
    ): BaseViewHolder {
        // The cases mirror getViewType: 1 active wallet, 2 payout, 3 total earning, 4 monthly
        // earning, 5 info. Each binding is inflated with attachToRoot false, so the RecyclerView
        // attaches the view itself.
        when (viewType) {
            3 -> {
                val binding =
                    TotalEarningBinding
                        .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false,
                        )
                return TotalEarningViewHolder(binding, messageCallback)
            }

            1 -> {
                val binding =
                    ActiveWalletBinding
                        .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false,
                        )
                return ActiveWalletViewHolder(binding, messageCallback)
            }

            2 -> {
                val binding =
                    PayoutItemBinding
                        .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false,
                        )
                return PayoutViewHolder(binding, messageCallback)
            }

            5 -> {
                val binding =
                    InfoItemBinding
                        .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false,
                        )
                return InfoViewHolder(binding, messageCallback)
            }

            4 -> {
                val binding =
                    MonthlyEarningBinding
                        .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false,
                        )
                return MonthlyEarningViewHolder(binding, messageCallback)
            }

            else -> throw IllegalArgumentException("view holder of layout type $viewType not yet implemented")
        }
    }

    // The payout update time last seen; a monthly item updated after it is shown as new.
    private var latestSeenPayoutUpdate: String? = null

    /**
     * Flags are set before submitList so the diff sees final values. While update has not yet been
     * called the stored time is null, and no item is changed.
     */
    fun add(items: List<WalletFeedItem>) {
        items.forEach { markNew(it) }
        submitList(items)
    }

    /**
     * Stores the time first, because markNew reads it, and then rescans the list already shown. A
     * row is rebound only when markNew reports that its flag actually changed.
     */
    fun update(latestSeen: String) {
        latestSeenPayoutUpdate = latestSeen
        currentList.forEachIndexed { position, item ->
            if (item is MonthlyEarningWalletItem && markNew(item)) notifyItemChanged(position)
        }
    }

    // ISO times ("yyyy-MM-dd'T'HH:mm:ss") order as text; true when the flag was changed.
    private fun markNew(item: Any): Boolean {
        val seen = latestSeenPayoutUpdate
        if (item !is MonthlyEarningWalletItem || seen == null) return false
        // Strictly later counts as new; an item whose time equals the seen time is not new.
        val isNew = item.updatedAt > seen
        // Returning false when the flag already matches keeps update from rebinding rows whose
        // display would not change.
        if (item.isNew == isNew) return false
        item.isNew = isNew
        return true
    }

    companion object {
        /**
         * A single callback instance is shared by every adapter built from this class.
         */
        private val DIFF_CALLBACK = FeedDiffCallback()
    }
}

/*
 * Binds paged TransactionData into a RecyclerView, choosing one of seven row holders from each
 * transaction's subtype. getItemViewType maps the subtype to a number, onCreateViewHolder maps
 * that number to a holder class and inflated binding, and onBindViewHolder branches on the holder
 * class to fill the title, amount, icon and status. The three methods must agree, so a new subtype
 * needs a number in both when blocks and a branch in the bind step. Shared formatting comes from
 * TransactionViewHolder, and rows are diffed by TransactionDiffCallback.
 */
package transaction.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valbeto.features.wallet.R
import com.valbeto.features.wallet.data.repository.TransactionData
import contentbinding.ContentBinding
import imageloader.GlideImageLoader
import imageloader.ImageLoader
import walletbinding.ContentCardBinding
import walletbinding.DetailCardBinding

class TransactionAdapter(
  glideImageLoader: GlideImageLoader,
) :
  PagingDataAdapter<TransactionData, RecyclerView.ViewHolder>(diffCallback) {

  /**
   * The Glide loader is held as the ImageLoader interface and handed to every holder created in
   * onCreateViewHolder.
   */
  val imageLoader: ImageLoader = glideImageLoader

  // View types: 1 special bonus, 2 default payout, 3 adjustments, 4 referral install,
  // 5 referral bonus, 6 referral commission, 7 petrol payment
  override fun getItemViewType(position: Int): Int {
    // getItem returns null for a placeholder, so its subtype is null and it falls through to type
    // 2.
    val transaction = getItem(position)
    // Three adjustment subtypes share type 3; e.g. MAN_ADJUSTMENT gives 3, which
    // onCreateViewHolder turns into a CardViewHolder over ContentCardBinding.
    return when (transaction?.transactionType?.subtype) {
      "TDS_ADJUSTMENT" -> 3
      "REFERRAL_INSTALL" -> 4
      "REFERRAL_BONUS" -> 5
      "MAN_ADJUSTMENT" -> 3
      "CREDIT_ADJUST" -> 3
      "REFRAL_COMMISION" -> 6
      "SPECIAL_BONUS" -> 1
      "PETROL_PAYMENT" -> 7
      else -> 2
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getItem(position)
    // Nothing is bound for a null placeholder, so the row's views keep whatever they showed
    // before.
    if (item != null) {
      // Most branches prefix the title with payoutMonth when it is non-empty; e.g. month M and
      // title T give "M - T".
      val payoutMonth = item.payoutMonth
      when {
        // Type 2 rows use a colon separator instead, giving "M : T".
        holder is PayoutViewModel -> {
          val title = holder.getTitle(item)
          holder.binding.apply {
            titleView.text = if (!payoutMonth.isNullOrEmpty())
              "$payoutMonth : $title"
            else title
            textViewAmount.text = TransactionViewHolder.formatAmount(item)
            holder.imageLoader.load(
              imageViewIcon,
              TransactionViewHolder.getIconRes(item),
              holder.iconLoader,
            )
            statusView.apply {
              text = holder.getStatusText(item)
              visibility =
                if (TransactionViewHolder.shouldShowStatus(item)) View.VISIBLE else View.GONE
            }
          }
        }

        // Special bonus rows (type 1) set no status view.
        holder is DetailLayoutBinding -> {
          val title = holder.getTitle(item)
          holder.binding.apply {
            titleView.text = if (!payoutMonth.isNullOrEmpty())
              "$payoutMonth - $title"
            else title
            textViewAmount.text = TransactionViewHolder.formatAmount(item)
            holder.imageLoader.load(
              imageViewIcon,
              TransactionViewHolder.getIconRes(item),
              holder.iconLoader,
            )
          }
        }

        holder is CardViewHolder -> {
          val title = holder.getTitle(item)
          holder.binding.apply {
            titleView.text = if (!payoutMonth.isNullOrEmpty())
              "$payoutMonth - $title"
            else title
            textViewAmount.text = TransactionViewHolder.formatAmount(item)
            holder.imageLoader.load(
              imageViewIcon,
              TransactionViewHolder.getIconRes(item),
              holder.iconLoader,
            )
            // Within type 3, CREDIT_ADJUST hides its status while TDS_ADJUSTMENT and
            // MAN_ADJUSTMENT show it, per shouldShowStatus.
            statusView.apply {
              text = holder.getStatusText(item)
              visibility =
                if (TransactionViewHolder.shouldShowStatus(item)) View.VISIBLE else View.GONE
            }
          }
        }

        // Type 5 rows always use the fixed referral bonus title, ignoring payoutMonth and remarks,
        // and leave the status view untouched.
        holder is AmountViewHolder -> {
          holder.binding.apply {
            textViewAmount.text = TransactionViewHolder.formatAmount(item)
            holder.loadIcon(holder.imageLoader, imageViewIcon, item)
            titleView.setText(R.string.wallet_referral_bonus_title)
          }
        }

        // Type 4 rows always show the raw externalTransactionDate as status, bypassing
        // getStatusText and shouldShowStatus.
        holder is PendingViewHolder -> {
          val announcementDate = item.externalTransactionDate
          holder.binding.apply {
            textViewAmount.text = TransactionViewHolder.formatAmount(item)
            holder.loadIcon(holder.imageLoader, imageViewIcon, item)
            val title =
              root.context.getString(R.string.wallet_referral_install_title)
            titleView.text = if (!payoutMonth.isNullOrEmpty())
              "$payoutMonth - $title"
            else title
            statusView.apply {
              text = announcementDate
              visibility = View.VISIBLE
            }
          }
        }

        // Type 6 rows build the title from the referral title plus remarks and always show the
        // date through the referral status format string.
        holder is AdjustmentViewHolder -> {
          val announcementDate = item.externalTransactionDate
          holder.binding.apply {
            textViewAmount.text = TransactionViewHolder.formatAmount(item)
            holder.loadIcon(holder.imageLoader, imageViewIcon, item)
            titleView.text =
              root.context.getString(R.string.wallet_referral_title).plus(" ").plus(item.remarks)
            val status =
              root.context.getString(R.string.wallet_referral_status_text, announcementDate)
            statusView.apply {
              text = status
              visibility = View.VISIBLE
            }
          }
        }

        // Type 7 rows prefix the title with formattedPayoutMonth instead of payoutMonth and set no
        // status.
        holder is ReferralViewHolder -> {
          val title = holder.getTitle(item)

          holder.binding.apply {
            titleView.text =
              if (!item.formattedPayoutMonth.isNullOrEmpty())
                "${item.formattedPayoutMonth} - $title"
              else title
            textViewAmount.text = TransactionViewHolder.formatAmount(item)
            holder.imageLoader.load(
              imageViewIcon,
              TransactionViewHolder.getIconRes(item),
              holder.iconLoader,
            )
          }
        }
      }
    }
  }
  

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {
    // Views are inflated with attachToRoot false because RecyclerView attaches each holder view
    // itself; getItemViewType returns only 1 to 7, so the exception fires only if the two mappings
    // fall out of step.
    return when (viewType) {
      // Type 1 uses ContentBinding, the same layout as types 5 and 7, while types 2, 4 and 6 share
      // DetailCardBinding.
      1 ->
        DetailLayoutBinding(
          ContentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
          ),
          imageLoader,
        )

      2 ->
        PayoutViewModel(
          DetailCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
          ),
          imageLoader,
        )

      3 ->
        CardViewHolder(
          ContentCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
          ),
          imageLoader,
        )

      4 ->
        PendingViewHolder(
          DetailCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
          ),
          imageLoader,
        )

      5 ->
        AmountViewHolder(
          ContentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
          ),
          imageLoader,
        )

      6 ->
        AdjustmentViewHolder(
          DetailCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
          ),
          imageLoader,
        )

      7 ->
        ReferralViewHolder(
          ContentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
          ),
          imageLoader,
        )

      else -> throw IllegalArgumentException(
        "view type : $viewType does not support",
      )
    }
  }

  companion object {
    /**
     * The companion instance exists before the constructor runs, so it can be passed to the
     * superclass; one callback is shared by all adapters.
     */
    private val diffCallback = TransactionDiffCallback()
  }
}

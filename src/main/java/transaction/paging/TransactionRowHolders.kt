package transaction.paging

import contentbinding.ContentBinding
import imageloader.ImageLoader
import walletbinding.ContentCardBinding
import walletbinding.DetailCardBinding

// The transaction rows by kind (TransactionAdapter's view types); each keeps its binding and the
// adapter's loader, and TransactionAdapter binds them by class.

/** 2: a payout or default row, with its status line. */
class PayoutViewModel(override val binding: DetailCardBinding, val imageLoader: ImageLoader) : TransactionViewHolder(binding)

/** 1: a special bonus, without a status line. */
class DetailLayoutBinding(override val binding: ContentBinding, val imageLoader: ImageLoader) : TransactionViewHolder(binding)

/** 3: an adjustment, with its status line. */
class CardViewHolder(override val binding: ContentCardBinding, val imageLoader: ImageLoader) : TransactionViewHolder(binding)

/** 5: a referral bonus. */
class AmountViewHolder(override val binding: ContentBinding, val imageLoader: ImageLoader) : TransactionViewHolder(binding)

/** 4: a referral install, with its date. */
class PendingViewHolder(override val binding: DetailCardBinding, val imageLoader: ImageLoader) : TransactionViewHolder(binding)

/** 6: a referral commission, with its remark and date. */
class AdjustmentViewHolder(override val binding: DetailCardBinding, val imageLoader: ImageLoader) : TransactionViewHolder(binding)

/** 7: a petrol payment, titled with its payout month. */
class ReferralViewHolder(override val binding: ContentBinding, val imageLoader: ImageLoader) : TransactionViewHolder(binding)

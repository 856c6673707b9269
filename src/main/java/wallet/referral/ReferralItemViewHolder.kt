package wallet.referral

/** The referral adapter's name for a referred reporter's row holder. */
typealias ReferralItemViewHolder = ReporterViewHolder

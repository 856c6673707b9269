package wallet.referral

/** The referral adapter's name for the reporters' header row holder. */
typealias KycUiState = ReporterHeaderViewHolder

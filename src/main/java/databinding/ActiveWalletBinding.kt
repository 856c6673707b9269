package databinding

/** The referral rows' name for the one-text row binding. */
typealias ActiveWalletBinding = com.valbeto.features.wallet.ui.referral.ActiveWalletBinding

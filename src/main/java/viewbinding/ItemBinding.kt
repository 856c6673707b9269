package viewbinding

/** The referral adapter's name for the referral total card's binding. */
typealias ItemBinding = com.valbeto.features.wallet.ui.referral.ItemBinding

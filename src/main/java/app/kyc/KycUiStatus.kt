/*
 * Display state for a KYC status; only isVisible must be supplied, and every other field has a
 * default.
 */
package app.kyc

data class KycUiStatus(
    val bgColorResId: Int? = null,
    val iconResId: Int? = null,
    val titleResId: Int? = null,
    val textColorResId: Int? = null,
    val isVisible: Boolean,
    val subtitle: String? = null,
    val isValidationMessageVisible: Boolean = true
)
